/*
 * List adapter for Site items that renders each one with a RecommendItem row, passing the row
 * position along with the site.
 */
package com.velvotro.browser.homepage.sitelist.common;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.homepage.sitelist.recommand.RecommendItem;
import com.velvotro.browser.vclibrary.bean.Site;

public final class SiteAdapter extends BaseListAdapter<Site> {
    //设定Item的视图
    @Override
    public final View createView(Context context) {
        // bindView casts to RecommendItem, so this is the only row type the adapter can bind.
        return new RecommendItem(context);
    }

    @Override
    public final void bindView(View view, int position, Site item) {
        // Views must be RecommendItem, or the cast throws ClassCastException.
        Site site = item;
        ((RecommendItem) view).bindSite(site, position);
    }
    /** 带参构造 */
    public SiteAdapter(Context context) {
        super(context);
    }
}
