// Stand-in for SmartRefreshLayout's ClassicsHeader (the library is not served): a text line that
// shows while a refresh runs.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsTextView;

public class ClassicsHeader extends ClassicsTextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context, "Pull down to refresh", "Refreshing...", "Refresh completed", "Refresh failed");
    }
}
