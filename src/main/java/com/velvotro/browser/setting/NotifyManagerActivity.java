/*
 * Notification settings screen with three switches, for news, system and Facebook message
 * notifications, each mirrored to an AppConfig flag. onCreate loads the flags before attaching
 * listeners, so loading writes nothing back. Tapping a row animates its switch, and
 * onCheckedChanged stores the new value only when it differs from AppConfig. onCreate also applies
 * the stored screen-lock and full-screen settings: portrait when locked and free orientation
 * otherwise.
 */
package com.velvotro.browser.setting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.WindowUtils;
import com.velvotro.browser.view.switchbutton.SwitchButton;

/**
 *
 * @Desc 通知管理
 *
 */

public class NotifyManagerActivity extends LemonBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SwitchButton newsSwitch;
    private SwitchButton systemSwitch;
    private SwitchButton facebookSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);

        newsSwitch = findViewById(R.id.sb_notify_news);
        systemSwitch = findViewById(R.id.sb_notify_system);
        facebookSwitch = findViewById(R.id.sb_notify_facebook);

        newsSwitch.setChecked(AppConfig.getInstance().isNewsEngineNotifyEnabled());
        systemSwitch.setChecked(AppConfig.getInstance().isSystemEngineNotifyEnabled());
        facebookSwitch.setChecked(AppConfig.getInstance().isFbMessageNotifyEnabled());

        // Row clicks and switch changes share this activity as their listener. A row only flips
        // its switch, and storage happens in onCheckedChanged.
        findViewById(R.id.line_notify_news).setOnClickListener(this);
        findViewById(R.id.line_notify_system).setOnClickListener(this);
        findViewById(R.id.line_notify_facebook).setOnClickListener(this);

        newsSwitch.setOnCheckedChangeListener(this);
        systemSwitch.setOnCheckedChangeListener(this);
        facebookSwitch.setOnCheckedChangeListener(this);
        boolean screenLocked = AppConfig.getInstance().isScreenLock();
        boolean fullScreen = AppConfig.getInstance().isFullScreen();
        // When locked, portrait is requested only if it is not already the requested orientation.
        // When unlocked, UNSPECIFIED is always requested, which lets the system choose.
        int currentOrientation = this.getRequestedOrientation();
        if (screenLocked) {
            if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Full screen is applied on every onCreate from the stored flag, whether it is true or
        // false, through WindowUtils.
        WindowUtils.applyFullScreen(this, fullScreen);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_notify_news:
                // isShown is true only when the switch and all its ancestors are visible, so the
                // switch of a hidden row is left alone.
                if (newsSwitch.isShown()) {
                    boolean checked = newsSwitch.isChecked();
                    newsSwitch.setCheckedAnimated(!checked);
                }
                break;
            case R.id.line_notify_system:
                if (systemSwitch.isShown()) {
                    boolean checked = systemSwitch.isChecked();
                    systemSwitch.setCheckedAnimated(!checked);
                }
                break;
            case R.id.line_notify_facebook:
                if (facebookSwitch.isShown()) {
                    boolean checked = facebookSwitch.isChecked();
                    facebookSwitch.setCheckedAnimated(!checked);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_notify_news:
                // Comparing with the stored value first means a matching value causes no write.
                if (isChecked != AppConfig.getInstance().isNewsEngineNotifyEnabled()) {
                    AppConfig.getInstance().setNewsEngineNotify(isChecked);
                }
                break;
            case R.id.sb_notify_system:
                if (isChecked != AppConfig.getInstance().isSystemEngineNotifyEnabled()) {
                    AppConfig.getInstance().setSystemEngineNotify(isChecked);
                }
                break;
            case R.id.sb_notify_facebook:
                if (isChecked != AppConfig.getInstance().isFbMessageNotifyEnabled()) {
                    AppConfig.getInstance().setFbMessageNotify(isChecked);
                }
                break;
        }
    }


}
