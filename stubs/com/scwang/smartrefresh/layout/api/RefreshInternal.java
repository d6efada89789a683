// Stand-in for SmartRefreshLayout's RefreshInternal (the library is not served): a header or
// footer is a view that is told when a refresh or load starts and ends.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    View getView();

    void onStartAnimator(RefreshLayout layout);

    void onFinish(RefreshLayout layout, boolean success);
}
