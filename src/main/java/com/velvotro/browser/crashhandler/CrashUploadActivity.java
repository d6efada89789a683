/*
 * Screen shown after a crash that asks whether to upload the crash file named in its launch
 * intent. Cancelling dismisses the prompt and exits the process. Confirming hands off to
 * UploadClickListener, which replaces the prompt with an uploading dialog kept in the dialog
 * field.
 */
package com.velvotro.browser.crashhandler;

import android.content.Intent;
import android.os.Bundle;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonDialog;

public class CrashUploadActivity extends LemonBaseActivity {
    String crashFileName;
    CommonDialog dialog;
    ExitCallback exitCallback = new ActivityExitCallback(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        crashFileName = intent.getStringExtra("CrashUploadActivity.fileName");
        setTitle(R.string.app_name);
        setContentView(R.layout.activity_crash_upload);
        CommonDialog dialog = new CommonDialog(this,getString(R.string.app_name),
                getString(R.string.app_crash_upload_tip));

        dialog.setCancelListener(new DismissExitClickListener(this, dialog));
        dialog.setOkListener(new UploadClickListener(this, dialog));
        dialog.show();
    }
}
