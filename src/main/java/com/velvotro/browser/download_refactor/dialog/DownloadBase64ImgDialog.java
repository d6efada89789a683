/*
 * Activity shown as a dialog that lets the user name and confirm a download of image data passed
 * in the launching intent. onCreate reads the extras, fills the name field and size label, and
 * posts an ExtensionSelector. The selector puts the cursor before the extension and stores it in
 * the shared extension field. onClick checks the edited name and re-appends that extension if it
 * was cut off. It rejects a name already in the download directory, and otherwise starts the
 * download and closes.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.download_refactor.DownloadTasks;
import com.velvotro.browser.download_refactor.util.DownloadPathUtils;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

public class DownloadBase64ImgDialog extends Activity implements View.OnClickListener{

    /**
     * Package-private, like fileName and extension, so ExtensionSelector can move this field's
     * cursor and write the extension back.
     */
    EditText nameEdit;
    String fileName;
    /**
     * Holds the leading dot, e.g. ".png". Stays null when the initial name has no dot after its
     * first character, so nothing is re-appended.
     */
    String extension;

    private TextView sizeText;
    private String imgData;
    private String mimeType;
    private String referer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);

        nameEdit = (EditText) findViewById(R.id.et_name);
        sizeText = (TextView) findViewById(R.id.tv_size);
        Intent intent = getIntent();
        if (intent != null){
            fileName = intent.getStringExtra("filename");
            imgData = intent.getStringExtra("imgData");
            mimeType = intent.getStringExtra("mimeType");
            referer = intent.getStringExtra("referer");
            long contentLength = intent.getLongExtra("contentLength", 0);
            // Without a filename extra the field stays empty, the size label is left unset and no
            // extension is ever recorded.
            if (!TextUtils.isEmpty(fileName)) {
                nameEdit.setText(fileName);

                // place the cursor before the extension
                nameEdit.post(new ExtensionSelector(this));

                // if the file size is known, set it
                if (contentLength > 0) {
                    sizeText.setText(FormatUtils.formatSize(contentLength));
                } else {
                    sizeText.setText(R.string.size_unknown);
                }
            }
        }

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_ok:
                // check the filename
                String filename = nameEdit.getText().toString();
                // A name made only of spaces counts as empty; tabs or other whitespace do not.
                if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(filename.replace(" ",""))) {
                    // invalid filename, show warning
                    ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
                    return;
                }
                // limit the file name to 50 characters
                if(filename.length()>50){
                    // Truncation can cut off the extension, which the next step restores: a
                    // 55-character name ending in ".png" keeps its first 50 characters, then
                    // becomes 54 long.
                    filename = filename.substring(0,50);
                }
                if (!TextUtils.isEmpty(extension) && !filename.endsWith(extension)) {
                    filename += extension;
                }
                int index = filename.lastIndexOf(".");
                // A name whose only dot is its first character, such as ".png", is rejected as
                // empty.
                if(index == 0){
                    ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
                    return;
                }

                //check file
                String downloadDir = DownloadPathUtils.resolveDownloadDir(null);
                File fileObj = new File(downloadDir,filename);
                // An existing file leaves the dialog open so the user can choose another name.
                if(fileObj.exists()){
                    ToastManager.getInstance().showTextResWithDuration(R.string.download_file_name_exists, 3000);
                    return;
                }
                DownloadTasks.createDownload(imgData, filename, referer);
                ToastManager.getInstance().showDownloadStartToast(this,new OpenDownloadsListener(this));
                break;
            default:
                return;
        }

        // Reached after a started download and by Cancel; any other view returns above without
        // closing.
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

}
