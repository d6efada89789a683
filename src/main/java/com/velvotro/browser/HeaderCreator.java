/*
 * Supplies SmartRefreshLayout's default header: JuziApp installs it in every process at startup,
 * and any refresh layout without a header of its own gets a fresh ClassicsHeader built for its
 * context.
 */
package com.velvotro.browser;

import android.content.Context;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

final class HeaderCreator implements DefaultRefreshHeaderCreator {
    final JuziApp app;

    HeaderCreator(JuziApp app) {
        this.app = app;
    }

    @NonNull
    @Override
    public final RefreshHeader createRefreshHeader(@NonNull Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
