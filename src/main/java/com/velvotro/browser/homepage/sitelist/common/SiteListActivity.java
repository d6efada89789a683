/*
 * Base screen for site lists. onCreate applies the theme, sets the site list layout, finds the
 * title bar and list view, and attaches a new SiteAdapter. Subclasses call super.onCreate first so
 * these fields exist.
 */
package com.velvotro.browser.homepage.sitelist.common;

import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonTitleBar;

public abstract class SiteListActivity extends LemonBaseActivity {
    protected CommonTitleBar titleBar;
    public SiteAdapter adapter;
    protected SiteListView siteListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.CustomThemeActionBarOverlay);
        setContentView(R.layout.activity_site_list);
        titleBar = (CommonTitleBar) findViewById(R.id.title);
        siteListView = (SiteListView) findViewById(R.id.site_list_view);
        adapter = new SiteAdapter(getApplicationContext());
        siteListView.setAdapter(adapter);

    }

    @Override
    public void setTitle(CharSequence title){
        // Titles go to the custom title bar, so setTitle only works after onCreate has found it.
        titleBar.setTitle(title);
    }
}
