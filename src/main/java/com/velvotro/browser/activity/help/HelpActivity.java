/*
 * Shows the help layout and wires its back button to close the screen.
 */
package com.velvotro.browser.activity.help;

import android.os.Bundle;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;

/**
 * The help centre: how to use the browser's gestures, tabs, downloads and video tools.
 */
public class HelpActivity extends LemonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The listener keeps a reference to this activity and finishes it on click; help_back must
        // exist in activity_help, or findViewById returns null here.
        findViewById(R.id.help_back).setOnClickListener(new HelpBackListener(this));
    }

    static final class HelpBackListener implements View.OnClickListener {
        final HelpActivity activity;

        HelpBackListener(HelpActivity helpActivity) {
            activity = helpActivity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
