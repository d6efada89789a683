/*
 * Animates the home header as the app bar collapses. It fades the top background image and
 * interpolates the search icon and input background height between the startHeight and endHeight
 * fields it shares with HomePageView. The first callback that finds either height at zero only
 * measures them, and later callbacks resize.
 */
package com.velvotro.browser.tabview;

import android.support.design.widget.AppBarLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class HomeOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final HomePageView homeView;

    HomeOffsetListener(HomePageView homePageView) {
        this.homeView = homePageView;
    }

    @Override
    public final void onOffsetChanged(final AppBarLayout appBarLayout, final int i) {
        // i is zero or negative as the bar collapses, so scrollAlpha grows from 0. For example,
        // with the image at 300, the box at 100 and i at -100, scrollAlpha is 100/200 = 0.5 and
        // the image alpha is 0.5.
        float scrollAlpha = -i * 1f / (homeView.topBgImage.getHeight() - homeView.searchBoxBg.getHeight());
        homeView.topBgImage.setAlpha(1 - scrollAlpha);

        // 对应输入帧的高度
        if (homeView.startHeight == 0 || homeView.endHeight == 0) {
            homeView.startHeight = homeView.inputStandardView.getHeight();
            homeView.endHeight = homeView.searchInputBg.getHeight();
        } else if (homeView.startHeight != 0 && homeView.endHeight != 0) {
            // With scrollAlpha 0.5, start 40 and end 80, the height is 40 + 40 * 0.5 = 60. Fully
            // expanded (scrollAlpha 0) it equals endHeight.
            int newHeight = (int) (homeView.startHeight + (homeView.endHeight - homeView.startHeight) * (1 - scrollAlpha));
            // Layout params are reassigned only when the height actually changed, since
            // setLayoutParams requests a new layout pass.
            if (newHeight != homeView.searchBoxIcon.getHeight()) {
                RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) homeView.searchBoxIcon.getLayoutParams();
                iconParam.height = newHeight;
                homeView.searchBoxIcon.setLayoutParams(iconParam);
            }

            if (newHeight != homeView.searchInputBg.getHeight()) {
                ViewGroup.LayoutParams inputParam = homeView.searchInputBg.getLayoutParams();
                inputParam.height = newHeight;
                homeView.searchInputBg.setLayoutParams(inputParam);
            }
        }

    }
}
