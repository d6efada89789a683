/*
 * Shows a dialog activity warning that the network changed during a download, using the download
 * label. The middle button uses NetChangeCancelListener and the left one NetChangeDismissListener;
 * both are set even without an intent.
 */
package com.velvotro.browser.download;

import android.content.Intent;
import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialogActivity;

public class DownloadNetChangeDialog extends CommonDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (null != intent) {
            setTitle(R.string.tips);
            setContentText(R.string.net_changed_when_downloading);
            setDownloadLabel();
        }


        setMiddleButtonListener(new NetChangeCancelListener(this));
        setLeftButtonListener(new NetChangeDismissListener(this));
    }
}
