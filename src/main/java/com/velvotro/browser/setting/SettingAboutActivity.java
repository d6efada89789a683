/*
 * Builds the about list from string resources: the app's version name from DeviceIdUtils, then
 * four rows that each show one MCC. Row clicks go to SettingAboutItemClickListener.
 */
package com.velvotro.browser.setting;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.library.util.DeviceIdUtils;

/**
 * About screen: the version row, then the rows that pick the country code (MCC) used from the
 * next start (SettingAboutItemClickListener).
 */
public class SettingAboutActivity extends LemonBaseActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        listView = (ListView) findViewById(R.id.about_list);
        // Row order matters: position 0 is the version row and positions 1 to 4 hold the MCC
        // values in this order, and the click listener receives them by position.
        String[] items = {
                getString(R.string.setting_about_version, DeviceIdUtils.getVersionName(this)),
                getString(R.string.setting_about_mcc, "404"),
                getString(R.string.setting_about_mcc, "724"),
                getString(R.string.setting_about_mcc, "730"),
                getString(R.string.setting_about_mcc, "460")};
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new SettingAboutItemClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // Slides back out to the right, the reverse of how SettingActivity opens its screens.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }
}
