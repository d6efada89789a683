// Stand-in for SmartRefreshLayout's RefreshFooter (the library is not served).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
