/*
 * ListView that loads and shows the sites of one type. loadSites adopts the attached SiteAdapter,
 * then asks SiteLoader to load that type with a SiteListLoader, whose callbacks fill the adapter
 * later. removeSite deletes one row by position.
 */
package com.velvotro.browser.homepage.sitelist.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velvotro.browser.homepage.customlogo.LogoEditCallback;
import com.velvotro.browser.push.data.SiteLoader;
import com.velvotro.browser.vclibrary.bean.Site;

import java.util.ArrayList;
import java.util.List;

public class SiteListView extends ListView {
    protected SiteAdapter adapter;
    protected List<Site> sites = new ArrayList<>();
    /**
     * An optional listener that the callbacks confirm or cancel after a load; they check it for
     * null first.
     */
    protected LogoEditCallback logoListener;

    public SiteListView(Context context) {
        this(context,null);
    }

    public SiteListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public final void removeSite(int i) {
        // Relies on loadSites having run, since that is where the adapter field is set.
        adapter.removeItem(i);
    }

    public final void loadSites(int i) {
        ListAdapter listAdapter = getAdapter();//View的adapter
        // A SiteAdapter must already be attached with setAdapter, because the load callbacks write
        // into this field.
        if (listAdapter instanceof SiteAdapter) {
            adapter = (SiteAdapter) listAdapter;
        }
        SiteLoader.getInstance().loadSites(i, new SiteListLoader(this, i));
    }

}
