/*
 * Bare, titleless activity that asks ToastManager to show the download-start toast, with a
 * DialogToastListener bound to this activity.
 */
package com.velvotro.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

public class DialogToastActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialogtoast);
        ToastManager.getInstance().showDownloadStartToast(this, new DialogToastListener(this));
    }
}
