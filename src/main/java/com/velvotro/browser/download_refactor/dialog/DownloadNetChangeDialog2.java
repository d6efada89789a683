/*
 * Shows the same network-change text as DownloadNetChangeDialog, but wires the middle and left
 * buttons to different listener classes. Title, text and label are set only when an intent is
 * present; the listeners always are.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialogActivity;

public class DownloadNetChangeDialog2 extends CommonDialogActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            setTitle(R.string.tips);
            setContentText(R.string.net_changed_when_downloading);
            setDownloadLabel();
        }

        setMiddleButtonListener(new NetChangeDialog2ConfirmListener(this));
        setLeftButtonListener(new NetChangeDialog2DismissListener(this));
    }
}
