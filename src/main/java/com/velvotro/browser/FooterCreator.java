/*
 * Supplies SmartRefreshLayout's default footer: JuziApp installs it at startup, and each refresh
 * layout that lacks its own footer gets a new ClassicsFooter built for its context.
 */
package com.velvotro.browser;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

final class FooterCreator implements DefaultRefreshFooterCreator {
    final JuziApp app;

    FooterCreator(JuziApp app) {
        this.app = app;
    }

    @Override
    public final RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }
}
