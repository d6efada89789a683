/*
 * Builds the second page of the toolbar menu: a vertical white panel inflated from a layout, whose
 * eight text buttons all send their clicks to one handler. Each click posts a
 * BottomMenuNotifyBrowserEvent with that button's own code on the default EventBus, so the page
 * never carries out an action itself. The update methods are called from outside to restyle
 * buttons. Three of them grey out items that need a web page when the current tab is home.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;

public class ToolbarMenuSecondPage extends LinearLayout implements View.OnClickListener {

    /**
     * Each button is assigned only in the constructor, and every update method dereferences these
     * fields without a null check.
     */
    private TextView screenShotButton;
    private TextView shareButton;
    private TextView findInPageButton;
    private TextView adBlockButton;
    private TextView nightModeButton;
    private TextView fullscreenButton;
    private TextView fontSizeButton;
    private TextView cleanDataButton;

    public ToolbarMenuSecondPage(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated into this view before the lookups so findViewById can find the
     * children here; if an id were missing, the lookup would return null and the
     * setOnClickListener call below would throw.
     */
    public ToolbarMenuSecondPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.toolbar_menu_second_page, this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        screenShotButton = (TextView) this.findViewById(R.id.btn_screen_shot);
        findInPageButton = (TextView) this.findViewById(R.id.btn_find_in_page);
        shareButton = (TextView) this.findViewById(R.id.btn_share);
        nightModeButton = (TextView) this.findViewById(R.id.btn_night_mode);
        fullscreenButton = (TextView) this.findViewById(R.id.btn_fullscreen);
        cleanDataButton = (TextView) this.findViewById(R.id.btn_clean_data);
        adBlockButton = (TextView) this.findViewById(R.id.btn_ad_block);
        fontSizeButton = (TextView) this.findViewById(R.id.btn_font_size);

        screenShotButton.setOnClickListener(this);
        findInPageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        nightModeButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        cleanDataButton.setOnClickListener(this);
        adBlockButton.setOnClickListener(this);
        fontSizeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Read once per click. Only find-in-page, share and font size depend on it.
        boolean isHome = TabViewManager.getInstance().isCurrentHome();

        // Ids not listed here reach default and do nothing. For find in page, share and font size,
        // a home tab returns early and posts nothing, which matches the greyed look
        // updateMenuItemStyle gives them.
        switch (v.getId()) {
            case R.id.btn_screen_shot:
                // 截屏
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(9));
                break;
            case R.id.btn_font_size:
                if (isHome) {
                    return;
                }
                // 字体大小
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(17));
                break;
            case R.id.btn_clean_data:
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(14));
                break;
            case R.id.btn_fullscreen:
                // 全屏显示
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(13));
                break;
            case R.id.btn_find_in_page:
                if (isHome) {
                    return;
                }
                // 页内查找
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(10));
                break;
            case R.id.btn_share:
                if (isHome) {
                    return;
                }
                // 分享
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(11));
                break;
            case R.id.btn_night_mode:
                // 夜间模式
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(12));
                break;
            case R.id.btn_ad_block:
                // 广告拦截
                org.greenrobot.eventbus.EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(16));
                break;
            default:
                break;
        }
    }

    /**
     * Takes no state: it always shows the off icon with dark text, whatever the ad-block setting
     * is.
     */
    public final void updateAdBlockStyle() {
        adBlockButton.setTextColor(getResources().getColor(R.color.black87));
        adBlockButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_ad_block_off, 0, 0);
    }

    /**
     * The on branch changes only the icon and leaves the text color as it was; only the off branch
     * also resets the text to dark.
     */
    public final void updateNightModeStyle(boolean nightMode) {
        if (nightMode) {
            // 开启开关
            nightModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_night_on, 0, 0);
        } else {
            // 关闭开关
            nightModeButton.setTextColor(getResources().getColor(R.color.black87));
            nightModeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_night_off, 0, 0);
        }
    }

    /**
     * Follows the same pattern as the night mode style: only the off branch resets the text color.
     */
    public final void updateFullscreenStyle(boolean fullScreen) {
        if (fullScreen) {
            // 全屏显示
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_fullscreen_open, 0, 0);
        } else {
            // 退出全屏显示
            fullscreenButton.setTextColor(getResources().getColor(R.color.black87));
            fullscreenButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.menu_fullscreen, 0, 0);
        }
    }

    /**
     * Share, font size and find in page all go through one helper, so each reflects whether the
     * current tab is home at the moment of the call.
     */
    public final void updateShareStyle() {
        updateMenuItemStyle(shareButton, R.drawable.menu_share, R.drawable.menu_share_disable);
    }

    public final void updateFontSizeStyle() {
        updateMenuItemStyle(fontSizeButton, R.drawable.menu_font_size_enable,
                R.drawable.menu_font_size_disable);
    }

    public final void updateFindInPageStyle() {
        updateMenuItemStyle(findInPageButton, R.drawable.menu_findinpage, R.drawable.menu_findinpage_disable);
    }

    /**
     * Reads the home state afresh instead of taking it as an argument. On home it sets the
     * disabled icon, a transparent background so no press feedback shows, and gray text; otherwise
     * it sets the enabled icon, the item selector and dark text. Only the top drawable is set, and
     * 0 clears the other three. onClick checks home again at click time, so this style only shows
     * the state and does not itself block a click.
     */
    private void updateMenuItemStyle(TextView tv, int enableRes, int disableRes) {
        boolean isHome = TabViewManager.getInstance().isCurrentHome();
        tv.setCompoundDrawablesWithIntrinsicBounds(0, isHome ? disableRes : enableRes, 0, 0);
        tv.setBackgroundResource(isHome ? R.color.transparent : R.drawable.menu_item_selector);
        tv.setTextColor(isHome ? Color.GRAY : getResources().getColor(R.color.black87));
    }
}
