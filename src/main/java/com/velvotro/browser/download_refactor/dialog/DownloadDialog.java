/*
 * Confirmation screen for the pending DownloadTask2.getCurrent(), filled from the intent extras
 * "filename", "customFolder", "contentLength" and "userAgent". onCreate shows the name and size.
 * When there is a current task, it also loads a preview for image names and warns when the same
 * URL is already a task. onClick then completes or drops the task, and only the OK and cancel
 * buttons close the screen.
 */
package com.velvotro.browser.download_refactor.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.DownloadTask2;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

/**
 * Confirms a new download (DownloadTask2.getCurrent()): the user may edit the file name, sees the
 * size and, for an image, its picture. When the URL is already a task, the user may remove that
 * task first. OK starts the download (the network was checked before this dialog), cancel drops it.
 */
public class DownloadDialog extends Activity implements View.OnClickListener {
    EditText fileNameEdit;
    /** The size line; an image's picture shows at its left. */
    TextView fileIconView;
    /** Set by ExtensionSelector2: the extension kept when the name is edited. */
    String extension;
    /**
     * Null unless the intent names a folder; the duplicate-name check in onClick runs only when it
     * is set.
     */
    private String customFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download);
        fileNameEdit = (EditText) findViewById(R.id.et_name);
        fileIconView = (TextView) findViewById(R.id.tv_size);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("filename");
        customFolder = intent.getStringExtra("customFolder");
        long contentLength = intent.getLongExtra("contentLength", 0);
        String userAgent = intent.getStringExtra("userAgent");
        if (!TextUtils.isEmpty(fileName)) {
            fileNameEdit.setText(fileName);
            // Posted to run after the text is set, on the UI thread, where it sets extension.
            fileNameEdit.post(new ExtensionSelector2(this, fileName));
        }
        // A zero or negative length shows the "size unknown" text instead of a formatted size.
        if (contentLength > 0) {
            fileIconView.setText(Formatter.formatFileSize(this, contentLength));
        } else {
            fileIconView.setText(R.string.size_unknown);
        }
        DownloadTask2 task = DownloadTask2.getCurrent();
        // Without a current task, the image preview and the existing-task prompt are both skipped.
        if (task == null) {
            return;
        }
        // The MIME type is guessed from the file name's extension, not from the server, so
        // "photo.jpg" gives "image/jpeg" and loads a preview.
        String mimeType = fileName == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
        if (mimeType != null && mimeType.startsWith("image/")) {
            LazyHeaders.Builder headers = new LazyHeaders.Builder();
            // The preview request carries the page's User-Agent only when one was passed.
            if (!TextUtils.isEmpty(userAgent)) {
                headers.addHeader("User-Agent", userAgent);
            }
            Glide.with(this).load(new GlideUrl(task.getUrl(), headers.build())).asBitmap()
                    .into(new BitmapDrawableCallback(this));
        }
        // Looks up an existing task for the same URL; its OK button hands that task to
        // RemoveTaskClickListener, and its cancel button only dismisses the prompt.
        DownloadItemInfo existing = DownloadManager2.getInstance().getInfoByUrl(task.getUrl());
        if (existing != null) {
            CommonDialog dialog = new CommonDialog(this, getString(R.string.tips), getString(R.string.download_file_name_exists));
            dialog.setCancelButton(getString(R.string.cancel), new DismissClickListener(this, dialog));
            dialog.setOkButton(getString(R.string.ok), new RemoveTaskClickListener(this, dialog, existing));
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            String name = fileNameEdit.getText().toString().trim();
            // A blank name shows a three-second toast and keeps the screen open.
            if (TextUtils.isEmpty(name)) {
                ToastManager.getInstance().showTextResWithDuration(R.string.empty_file_name, 3000);
                return;
            }
            // Restores the kept extension if the edit dropped it: with ".jpg", "photo" becomes
            // "photo.jpg", and "photo.jpg" stays as it is.
            if (!TextUtils.isEmpty(extension) && !name.endsWith(extension)) {
                name += extension;
            }
            // A name already taken in the custom folder keeps the screen open.
            if (customFolder != null && new File(customFolder, name).exists()) {
                ToastManager.getInstance().showTextResWithDuration(R.string.download_file_name_exists, 3000);
                return;
            }
            DownloadTask2 task = DownloadTask2.getCurrent();
            if (task != null) {
                task.setFileName(name);
                // The dialog is disabled before the download starts.
                task.disableDialog();
                task.startDownload();
            }
        } else if (id == R.id.btn_cancel) {
            DownloadTask2.clearCurrent();
        } else {
            // Clicks from any other view leave the screen open.
            return;
        }
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
