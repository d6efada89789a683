/*
 * Shows and edits the download settings: a Wi-Fi-only switch backed by AppConfig, and a label
 * showing the download folder with its storage root replaced by a readable name. A row tap toggles
 * the switch, and onCheckedChanged writes AppConfig. AppConfig then notifies this activity as a
 * SettingChangeListener, which posts DownloadCheckRunnable to the main thread. A receiver for the
 * folder-changed broadcast and the AppConfig listener are registered in onCreate, and both are
 * removed in onDestroy.
 */
package com.velvotro.browser.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.downloadfolder.SettingDownloadPath;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.view.switchbutton.SwitchButton;

public class SettingDownloadActivity extends LemonBaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,SettingChangeListener {

    private CommonTitleBar titleBar;
    TextView downloadPathText;
    SwitchButton wifiSwitch;

    private BroadcastReceiver downloadFolderReceiver;

    /**
     * Storage root prefixes read once in onCreate; updateDownloadPath uses them to turn absolute
     * paths into labelled ones.
     */
    private String phoneRootPath;
    private String sdRootPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_setting);

        titleBar = findViewById(R.id.title_bar);
        downloadPathText = findViewById(R.id.tv_download_path);
        wifiSwitch = findViewById(R.id.sb_download_wifi_lock);

        boolean onlyWifi = AppConfig.getInstance().isOnlyWifiDownload();
        // Set before the change listener is attached later in onCreate, so loading the initial
        // state does not write back to AppConfig.
        wifiSwitch.setChecked(onlyWifi);

        String downRoot = null;

        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        StoragePaths.getInstance();
        phoneRootPath = StoragePaths.getStorageRoot();
        StoragePaths.getInstance();
        sdRootPath = StoragePaths.getExternalStorageDir();

        // The sniffer download directory is only a default; a folder saved under key_down_root
        // takes precedence.
        downRoot = StoragePaths.getInstance().getSnifferDownloadDir();
        downRoot = ConfigWrapper.getString("key_down_root",downRoot);

        updateDownloadPath(downRoot);
        AppConfig.getInstance().addListener(this);

        findViewById(R.id.line_download_wifi).setOnClickListener(this);
        findViewById(R.id.line_download_path).setOnClickListener(this);

        wifiSwitch.setOnCheckedChangeListener(this);

        // The receiver is given this activity and is unregistered in onDestroy before
        // super.onDestroy.
        downloadFolderReceiver = new DownloadFolderReceiver(this);
        IntentFilter mReceiverFilter = new IntentFilter();
        mReceiverFilter.addAction("com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED");
        registerReceiver(downloadFolderReceiver,mReceiverFilter);
    }

    @Override
    protected void onDestroy() {
        if(downloadFolderReceiver != null){
            unregisterReceiver(downloadFolderReceiver);
        }
        AppConfig.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_download_path:
                Intent intent = new Intent(this, SettingDownloadPath.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.line_download_wifi:
                wifiSwitch.setCheckedAnimated(!wifiSwitch.isChecked());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_download_wifi_lock:
                // Writes only when the switch differs from the stored flag, so setting the switch
                // to an already-saved value makes no setter call.
                if(isChecked != AppConfig.getInstance().isOnlyWifiDownload()) {
                    AppConfig.getInstance().setOnlyWifiDownload(isChecked);
                }
                break;
        }
    }

    @Override
    public final void onSettingChanged(String key, boolean newValue) {
        if (key.equals("ENABLE_ONLY_WIFI_DOWNLOAD")) {
            // Handled by posting through ThreadManager to the main thread rather than inline;
            // other keys, and all int and String changes, are ignored.
            ThreadManager.postMain(new DownloadCheckRunnable(this, newValue));
        }
    }

    @Override
    public final void onSettingChanged(String key, int newValue) {
    }

    @Override
    public final void onSettingChanged(String key, String newValue) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    /**
     * Replaces a known storage root in path with a label, shows it, and saves the labelled form
     * under key_current_down_folder. For example, a phone root "/storage/emulated/0" and path
     * "/storage/emulated/0/Download" give the phone label followed by "/Download". replace swaps
     * every occurrence of the root string, not only the prefix.
     */
    protected final void updateDownloadPath(String path) {
        if (path == null) {
            return;
        }

        String downloadPath = path;
        if (!TextUtils.isEmpty(phoneRootPath) && downloadPath.startsWith(phoneRootPath)) {
                    downloadPath
                            = downloadPath.replace(phoneRootPath, getString(R.string.download_folder_phone));
                    downloadPathText.setText(downloadPath);

                    ConfigWrapper.putString("key_current_down_folder",downloadPath);
                    ConfigWrapper.apply();
        }
        // Works from the original path, so when both roots match, the SD-labelled result
        // overwrites the phone one in the view and in storage.
        if (!TextUtils.isEmpty(sdRootPath) && path.startsWith(sdRootPath)) {
                    downloadPath
                            = path.replace(sdRootPath, getString(R.string.download_folder_sd));
                    downloadPathText.setText(downloadPath);

                    ConfigWrapper.putString("key_current_down_folder",downloadPath);
                    ConfigWrapper.apply();

        }

        // With no SD root, the label shown is the one last saved, which may come from an earlier
        // call when this path matched no root.
        if (TextUtils.isEmpty(sdRootPath)) {
            if(!TextUtils.isEmpty(phoneRootPath)) {
                downloadPath  = ConfigWrapper.getString("key_current_down_folder","");
                downloadPathText.setText(downloadPath);
            }
        }
    }

    // Broadcasts the new Wi-Fi-only download setting.
    static void sendOnlyWifiDownloadBroadcast(boolean onlyWifi) {
        // Sent from the application instance so it needs no activity, with the flag carried under
        // key_only_wifi_download.
        Intent intent = new Intent("com.velvotro.browser.ACTION_DOWNLOAD_ONLY_WIFI");
        intent.putExtra("key_only_wifi_download", onlyWifi);
        JuziApp.getInstance().sendBroadcast(intent);
    }
}
