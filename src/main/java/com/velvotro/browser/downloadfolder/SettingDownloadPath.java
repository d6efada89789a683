/*
 * Settings screen that shows phone storage and the SD card as download destinations, each with its
 * free and total space, and labels the current download folder. Tapping phone storage opens
 * SelectDownloadDir at phonePath. Tapping the card either opens SelectDownloadDir at sdPath or, on
 * API 19 and later, shows a CommonDialog whose OK handler picks the app's own folder on the card.
 * Those screens broadcast ACTION_DOWNLOAD_FOLDER_CHANGED, and the receiver registered in onCreate
 * and removed in onDestroy passes the new path to updateCurrentFolder.
 */
package com.velvotro.browser.downloadfolder;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.FormatUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

public class SettingDownloadPath extends LemonBaseActivity implements View.OnClickListener {
    private View dest1Layout;
    private View dest2Layout;
    private ImageView iconDest1;
    private ImageView iconDest2;
    private BroadcastReceiver folderChangeReceiver;
    private TextView spaceText1;
    private TextView spaceText2;
    /**
     * Read by DownloadFolderChangeReceiver, which skips updates while this is null.
     */
    TextView currentDestText;
    private ProgressBar progress1;
    private ProgressBar progress2;
    /**
     * Primary storage root; when it is empty the phone row is hidden. ConfirmClickListener also
     * uses it to map paths onto the card.
     */
    String phonePath;
    /**
     * SD card root; when it is empty the card row is hidden. ConfirmClickListener builds the card
     * download folder from it.
     */
    String sdPath;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_download_path);
        this.spaceText1 = (TextView) findViewById(R.id.tv_space1);
        this.spaceText2 = (TextView) findViewById(R.id.tv_space2);
        this.dest1Layout = findViewById(R.id.downlaod_dest1);
        this.dest2Layout = findViewById(R.id.downlaod_dest2);
        this.iconDest1 = (ImageView) findViewById(R.id.iv_dest1);
        this.iconDest2 = (ImageView) findViewById(R.id.iv_dest2);
        this.progress1 = (ProgressBar) findViewById(R.id.progress1);
        this.progress2 = (ProgressBar) findViewById(R.id.progress2);
        this.currentDestText = (TextView) findViewById(R.id.current_dest);
        this.dest1Layout.setOnClickListener(this);
        this.dest2Layout.setOnClickListener(this);
        findViewById(R.id.common_img_back).setOnClickListener(this);
        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.phonePath = StoragePaths.getInstance().getStorageRoot();
        this.sdPath = StoragePaths.getInstance().getExternalStorageDir();
        if (TextUtils.isEmpty(this.phonePath)) {
            this.dest1Layout.setVisibility(View.GONE);
        } else {
            this.dest1Layout.setVisibility(View.VISIBLE);
            File file = new File(this.phonePath);
            // Sizes are cut to whole megabytes of 1000 × 1000 bytes to fit the int range of
            // ProgressBar. For example, 64,000,000,000 bytes total and 16,000,000,000 usable give
            // max 64000 and progress 48000, which is the used share.
            int totalSpace = (int) (file.getTotalSpace() / 1000 / 1000);
            int usedSpace = totalSpace - (int) (file.getUsableSpace() / 1000 / 1000);
            // The text uses formatSize on the raw byte counts, with free space first and total
            // space second.
            this.spaceText1.setText(getString(R.string.download_folder_space, FormatUtils.formatSize(file.getUsableSpace()), FormatUtils.formatSize(file.getTotalSpace())));
            this.progress1.setMax(totalSpace);
            this.progress1.setProgress(usedSpace);
        }
        if (TextUtils.isEmpty(this.sdPath)) {
            this.dest2Layout.setVisibility(View.GONE);
        } else {
            this.dest2Layout.setVisibility(View.VISIBLE);
            File file = new File(this.sdPath);
            // Same megabyte sums as for the phone row.
            int totalSpace = (int) (file.getTotalSpace() / 1000 / 1000);
            int usedSpace = totalSpace - (int) (file.getUsableSpace() / 1000 / 1000);
            this.spaceText2.setText(getString(R.string.download_folder_space, FormatUtils.formatSize(file.getUsableSpace()), FormatUtils.formatSize(file.getTotalSpace())));
            this.progress2.setMax(totalSpace);
            this.progress2.setProgress(usedSpace);
        }
        // Falls back to StoragePaths' getSnifferDownloadDir when no folder has been saved yet.
        updateCurrentFolder(ConfigWrapper.getString("key_down_root", StoragePaths.getInstance().getSnifferDownloadDir()));
        this.folderChangeReceiver = new DownloadFolderChangeReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED");
        registerReceiver(this.folderChangeReceiver, intentFilter);
    }

    /**
     * Relabels the current folder from a full path. The storage root prefix is swapped for the
     * phone or card label, and the result is shown and saved under key_current_down_folder. The
     * matching row gets the checked icon. A null path is ignored.
     */
    protected final void updateCurrentFolder(String str) {
        if (str != null) {
            if (!TextUtils.isEmpty(this.phonePath) && str.startsWith(this.phonePath)) {
                String replace = str.replace(this.phonePath, getString(R.string.download_folder_phone));
                this.currentDestText.setText(getString(R.string.current_download_folder, replace));
                ConfigWrapper.putString("key_current_down_folder", replace);
                ConfigWrapper.apply();
                this.iconDest1.setImageResource(R.drawable.folder_checked);
                this.iconDest2.setImageResource(R.drawable.folder_uncheck);
            }
            // This is checked after the phone case, so a path under both roots ends up labelled as
            // the card.
            if (!TextUtils.isEmpty(this.sdPath) && str.startsWith(this.sdPath)) {
                String replace2 = str.replace(this.sdPath, getString(R.string.download_folder_sd));
                this.currentDestText.setText(getString(R.string.current_download_folder, replace2));
                ConfigWrapper.putString("key_current_down_folder", replace2);
                ConfigWrapper.apply();
                this.iconDest1.setImageResource(R.drawable.folder_uncheck);
                this.iconDest2.setImageResource(R.drawable.folder_checked);
            }
            // Without a card, the label is reread from key_current_down_folder. That is the text
            // just saved for a phone path, or the earlier saved text (empty if none) when str lies
            // outside phonePath.
            if (TextUtils.isEmpty(this.sdPath) && !TextUtils.isEmpty(this.phonePath)) {
                this.currentDestText.setText(getString(R.string.current_download_folder, ConfigWrapper.getString("key_current_down_folder", "")));
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_img_back:
                onBackPressed();
                return;
            case R.id.downlaod_dest1:
                Intent intent = new Intent(this, SelectDownloadDir.class);
                // Type 0 tells SelectDownloadDir to show this root with the phone label.
                intent.putExtra("key_down_root", this.phonePath);
                intent.putExtra("key_down_type", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                return;
            case R.id.downlaod_dest2:
                StoragePaths.getInstance();
                String[] volumePaths = StoragePaths.getVolumePaths();
                // A null volume list or a single volume is taken as no card present.
                if (volumePaths == null || (volumePaths != null && volumePaths.length == 1)) {
                    ToastManager.getInstance().showTextRes(R.string.download_folder_sd_removed);
                    return;
                } else if (Build.VERSION.SDK_INT > 18) {
                    final CommonDialog commonDialog = new CommonDialog(this, getString(R.string.tips), getString(R.string.download_folder_alert_19));
                    commonDialog.setCancelButton(getString(R.string.cancel), new CancelClickListener(this, commonDialog));
                    commonDialog.setOkButton(getString(R.string.ok), new ConfirmClickListener(this, commonDialog));
                    commonDialog.show();
                    return;
                } else {
                    Intent intent2 = new Intent(this, SelectDownloadDir.class);
                    // Below API 19 the card root is browsed like phone storage, with type 1 for
                    // the card label.
                    intent2.putExtra("key_down_root", this.sdPath);
                    intent2.putExtra("key_down_type", 1);
                    startActivity(intent2);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                    return;
                }
            default:
                return;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public void finish() {
        super.finish();
    }

    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate so it does not outlive the activity.
        if (this.folderChangeReceiver != null) {
            unregisterReceiver(this.folderChangeReceiver);
        }
        super.onDestroy();
    }
}
