// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreator (the library is not served).
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
