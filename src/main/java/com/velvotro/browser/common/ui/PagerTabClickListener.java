/*
 * Click listener that switches the pager to the tab index fixed at construction.
 */
package com.velvotro.browser.common.ui;

import android.view.View;

final class PagerTabClickListener implements View.OnClickListener {
    
    final CommonTabViewPager pager;
    final int position;
    
    PagerTabClickListener(CommonTabViewPager tabViewPager, int position) {
        this.pager = tabViewPager;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The inner ViewPager may be null; the click is then ignored and does not throw.
        if(pager.viewPager!=null){
            pager.viewPager.setCurrentItem(position);
        }
    }
    
}
