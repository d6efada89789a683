// Stand-in for SmartRefreshLayout's RefreshHeader (the library is not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
