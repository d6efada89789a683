/*
 * Stores the tapped sliding back/forward mode and updates its label: position 0 is close, 1 is
 * border and 2 is fullscreen.
 */
package com.velvotro.browser.setting;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;

final class SlidingTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SlidingTypeItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                activity.slidingTypeText.setText(R.string.setting_sliding_type_close);
                break;
            case 1:
                activity.slidingTypeText.setText(R.string.setting_sliding_type_border);
                break;
            case 2:
                activity.slidingTypeText.setText(R.string.setting_sliding_type_fullscreen);
                break;
            // Any other position leaves the label unchanged.
            default:
                break;
        }
        AppConfig.getInstance();
        // The raw position is saved on every tap, including any beyond 2, so the list order must
        // match the values AppConfig expects.
        AppConfig.setSlidingBackForward(i);
    }
}
