// Stand-in for SmartRefreshLayout's ClassicsFooter (the library is not served): a text line that
// shows while more items load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsTextView;

public class ClassicsFooter extends ClassicsTextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, "Pull up to load more", "Loading...", "Load completed", "Load failed");
    }
}
