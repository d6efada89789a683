/*
 * Shows details for one download passed as a Serializable extra named "DownloadItemInfo": its file
 * name, formatted total size, whether resuming is supported, the folder holding the file, and its
 * URL. Without that extra, the text views keep their layout defaults. Closing plays the reverse
 * slide animation.
 */
package com.velvotro.browser.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;

public class DownloadDetailActivity extends LemonBaseActivity {
    private DownloadItemInfo itemInfo;

    private TextView fileNameText;
    private TextView fileSizeText;
    private TextView supportText;
    private TextView filePathText;
    private TextView fileUrlText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_download_detail);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        fileSizeText = (TextView) findViewById(R.id.tv_file_size);
        supportText = (TextView) findViewById(R.id.tv_support_point);
        filePathText = (TextView) findViewById(R.id.tv_file_path);
        fileUrlText = (TextView) findViewById(R.id.tv_file_url);
        if (getIntent() != null && getIntent().hasExtra("DownloadItemInfo")) {
            itemInfo = (DownloadItemInfo) getIntent().getSerializableExtra("DownloadItemInfo");
            fileNameText.setText(itemInfo.getFilename());
            fileSizeText.setText(FormatUtils.formatSize(itemInfo.mTotalBytes));
            if (itemInfo.isContuningDownloadSupported()) {
                supportText.setText(R.string.support);
            } else {
                supportText.setText(R.string.not_support);
            }
            String filePath = itemInfo.mFilePath;
            // Keeps only the folder part: "/sdcard/Download/a.apk" shows "/sdcard/Download". An
            // empty path, or one with no slash, is shown as is.
            if (!TextUtils.isEmpty(filePath) && filePath.lastIndexOf("/") != -1) {
                filePath = filePath.substring(0, filePath.lastIndexOf("/"));
            }
            filePathText.setText(filePath);
            fileUrlText.setText(itemInfo.mUrl);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }
}
