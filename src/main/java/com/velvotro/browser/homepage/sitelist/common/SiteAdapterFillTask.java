package com.velvotro.browser.homepage.sitelist.common;

import com.velvotro.browser.vclibrary.bean.Site;

import java.util.List;

/**
 * Puts sites loaded on the IO thread into a site adapter, on the main thread.
 */
public final class SiteAdapterFillTask implements Runnable {

    final SiteAdapter adapter;

    final List<Site> sites;

    public SiteAdapterFillTask(SiteAdapter adapter, List<Site> sites) {
        this.adapter = adapter;
        this.sites = sites;
    }

    @Override
    public final void run() {
        adapter.replaceItems(sites);
    }
}
