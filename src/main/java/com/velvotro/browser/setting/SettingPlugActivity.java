/*
 * Plugin settings screen with switches for video download, ad blocking and search suggestions,
 * plus price comparison when the server enables it. Each switch mirrors a flag in AppConfig.
 * Tapping a row toggles its switch with animation, and onCheckedChanged writes the flag only when
 * it differs. The activity also listens to AppConfig, so screen-lock and full-screen changes post
 * runnables to the main thread. Switch states are loaded before change listeners are attached, and
 * the AppConfig listener added in onCreate is removed in onDestroy.
 */
package com.velvotro.browser.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.view.switchbutton.SwitchButton;

public class SettingPlugActivity extends LemonBaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        ,SettingChangeListener {

    private CommonTitleBar titleBar;
    private SwitchButton videoDownloadSwitch;
    private SwitchButton adBlockSwitch;
    private SwitchButton suggestionSwitch;
    /**
     * Assigned only when the server enables offers; otherwise it stays null.
     */
    private SwitchButton priceComparisonSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_setting);

        titleBar = findViewById(R.id.title_bar);
        videoDownloadSwitch = findViewById(R.id.sb_video_download);
        adBlockSwitch = findViewById(R.id.sb_ad_block);
        suggestionSwitch = findViewById(R.id.sb_suggestion);

        RelativeLayout lineLayout;

        lineLayout = (RelativeLayout) findViewById(R.id.line_price_comparison);
        // The price row listener is attached only in this branch, which also assigns
        // priceComparisonSwitch, so onClick's price case never reaches a null switch. With the
        // server flag off, the row is hidden.
        if(AppConfig.getInstance().isServerHasOfferEnabled()){
            priceComparisonSwitch = findViewById(R.id.sb_price_comparison);
            boolean priceComparisonState = AppConfig.getInstance().isHasOfferEnabled();
            priceComparisonSwitch.setChecked(priceComparisonState);
            lineLayout.setOnClickListener(this);
            priceComparisonSwitch.setOnCheckedChangeListener(this);
            lineLayout.setVisibility(View.VISIBLE);
        }else{
            lineLayout.setVisibility(View.GONE);
        }

        boolean videoDownloadState = AppConfig.getInstance().isVideoDownloadPlugin();
        boolean adBlockState = AppConfig.getInstance().isAdBlockEnabled();
        boolean suggestionState = AppConfig.getInstance().isSearchShowSuggestion();

        // Initial states are applied while no change listener is attached, so loading them does
        // not write back to AppConfig.
        videoDownloadSwitch.setChecked(videoDownloadState);
        adBlockSwitch.setChecked(adBlockState);
        suggestionSwitch.setChecked(suggestionState);

        AppConfig.getInstance().addListener(this);

        findViewById(R.id.line_video_download).setOnClickListener(this);
        findViewById(R.id.line_ad_block).setOnClickListener(this);
        findViewById(R.id.line_suggestion_layout).setOnClickListener(this);

        adBlockSwitch.setOnCheckedChangeListener(this);
        suggestionSwitch.setOnCheckedChangeListener(this);
        videoDownloadSwitch.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, so until then AppConfig can still deliver changes to this
        // activity.
        AppConfig.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_video_download:
                // isShown is true only when the switch and all its ancestors are visible, so a tap
                // on a row whose switch is hidden does nothing.
                if(videoDownloadSwitch.isShown()) {
                    videoDownloadSwitch.setCheckedAnimated(!videoDownloadSwitch.isChecked());
                }
                break;
            case R.id.line_ad_block:
                if(adBlockSwitch.isShown()){
                    adBlockSwitch.setCheckedAnimated(!adBlockSwitch.isChecked());
                }
                break;
            case R.id.line_price_comparison:
                if(priceComparisonSwitch.isShown()){
                    priceComparisonSwitch.setCheckedAnimated(!priceComparisonSwitch.isChecked());
                }
                break;
            case R.id.line_suggestion_layout:
                if(suggestionSwitch.isShown()) {
                    suggestionSwitch.setCheckedAnimated(!suggestionSwitch.isChecked());
                    if(suggestionSwitch.isChecked()){
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_video_download:
                // Each case compares against the stored flag first, so a switch set to the value
                // AppConfig already holds makes no setter call.
                if(isChecked != AppConfig.getInstance().isVideoDownloadPlugin()) {
                    AppConfig.getInstance().setVideoDownloadPlugin(isChecked);
                }
                break;
            case R.id.sb_ad_block:
                if(isChecked != AppConfig.getInstance().isAdBlockEnabled()) {

                    AppConfig.getInstance().setAdBlockEnabled(isChecked);
                }
                break;
            case R.id.sb_price_comparison:
                if(isChecked != AppConfig.getInstance().isHasOfferEnabled()) {
                    AppConfig.getInstance().setHasOfferEnabled(isChecked);
                }
                break;
            case R.id.sb_suggestion:
                if(isChecked != AppConfig.getInstance().isSearchShowSuggestion()) {
                    AppConfig.getInstance().setSearchShowSuggestion(isChecked);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    @Override
    public final void onSettingChanged(String key, boolean newValue) {

        // Only these two keys are handled, each by posting a runnable that holds this activity and
        // the new value through ThreadManager.postMain. Other keys, and all int and String
        // changes, are ignored.
        if (key.equals("ENABLE_SCREEN_LOCK")) {
            ThreadManager.postMain(new PlugOrientationRunnable(this, newValue));
        } else if (key.equals("ENABLE_FULL_SCREEN")) {
            ThreadManager.postMain(new PlugScreenRunnable(this, newValue));
        }

    }

    @Override
    public final void onSettingChanged(String key, int newValue) {
    }

    @Override
    public final void onSettingChanged(String key, String newValue) {
    }

}
