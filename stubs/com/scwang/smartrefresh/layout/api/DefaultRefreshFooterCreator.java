// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreator (the library is not served).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
