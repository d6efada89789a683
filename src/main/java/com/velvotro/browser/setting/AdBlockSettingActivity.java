/*
 * Shows two ad-blocking settings, a main switch and a tips switch, each backed by a flag in
 * AppConfig. onCreate first hands an AdBlockSettingRunnable to ThreadManager.postIo. It then loads
 * both switches from AppConfig and attaches the listeners only afterwards, so the initial
 * setChecked calls write nothing back. Tapping a row flips its switch, and the switch's
 * onCheckedChanged is the one place that stores the value.
 */
package com.velvotro.browser.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.view.switchbutton.SwitchButton;

public class AdBlockSettingActivity extends LemonBaseActivity implements View
        .OnClickListener, CompoundButton.OnCheckedChangeListener {


    private View adBlockLayout;
    private View tipsLayout;

    private SwitchButton adBlockSwitch;
    private SwitchButton tipsSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adblock_setting);
        ThreadManager.postIo(new AdBlockSettingRunnable(AdBlockSettingActivity.this));
        adBlockSwitch = findViewById(R.id.sb_ad_block_switch);
        adBlockLayout = findViewById(R.id.ad_block_layout);

        tipsSwitch = findViewById(R.id.sb_ad_block_tips_switch);
        tipsLayout = findViewById(R.id.ad_block_tips_layout);

        boolean adBlockEnabled = AppConfig.getInstance().isAdBlockEnabled();
        adBlockSwitch.setChecked(adBlockEnabled);
        // The tips row is hidden whenever the stored ad-block flag is false. Its own stored value
        // is kept and is still loaded below.
        tipsLayout.setVisibility(adBlockEnabled ? View.VISIBLE : View.GONE);
        tipsSwitch.setChecked(AppConfig.getInstance().isAdBlockTipEnabled());

        adBlockSwitch.setOnCheckedChangeListener(this);
        tipsSwitch.setOnCheckedChangeListener(this);
        adBlockLayout.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_ad_block_switch:
                // Turning blocking off hides the tips row but leaves the tips flag in AppConfig as
                // it was.
                tipsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                AppConfig.getInstance().setAdBlockEnabled(isChecked);

                break;
            case R.id.sb_ad_block_tips_switch:
                AppConfig.getInstance().setAdBlockTipEnabled(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_block_layout:
                // Flips the switch instead of writing AppConfig here, so the change reaches
                // storage through onCheckedChanged.
                adBlockSwitch.setChecked(!adBlockSwitch.isChecked());
                break;
            case R.id.ad_block_tips_layout:
                tipsSwitch.setChecked(!tipsSwitch.isChecked());
                break;
        }
    }
}
