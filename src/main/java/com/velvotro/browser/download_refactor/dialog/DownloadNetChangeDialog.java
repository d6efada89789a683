/*
 * Dialog activity on CommonDialogActivity showing the network-changed-while-downloading text.
 * Title, text and download label are set only when an intent is present. The middle and left
 * button listeners are attached in every case.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialogActivity;

public class DownloadNetChangeDialog extends CommonDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            setTitle(R.string.tips);
            setContentText(R.string.net_changed_when_downloading);
            setDownloadLabel();
        }

        setMiddleButtonListener(new NetChangeConfirmListener(this));
        setLeftButtonListener(new NetChangeCancelListener(this));
    }
}
