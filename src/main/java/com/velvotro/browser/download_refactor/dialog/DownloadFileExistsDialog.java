/*
 * Dialog activity on CommonDialogActivity showing the download-file-name-exists text. Title, text
 * and download label are set only when an intent is present. Both button listeners are attached in
 * every case and receive this activity.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialogActivity;

public class DownloadFileExistsDialog extends CommonDialogActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            setTitle(R.string.tips);
            setContentText(R.string.download_file_name_exists);
            setDownloadLabel();
        }

        setMiddleButtonListener(new FileExistsClickListener(this));
        setLeftButtonListener(new FileExistsDialogClickListener(this));
    }
}
