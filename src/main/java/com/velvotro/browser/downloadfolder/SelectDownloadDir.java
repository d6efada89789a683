/*
 * Activity for browsing the folders below a starting root and saving one of them as the download
 * folder. onCreate reads the root and a storage type from the intent. showFolder lists the
 * non-hidden subfolders of a path sorted by name, and FolderSelectListener feeds row clicks back
 * into showFolder. currentPath follows the navigation while rootPath stays fixed, so back steps up
 * one level at a time until the root is reached. Confirm stores currentPath under key_down_root
 * and broadcasts the change before closing.
 */
package com.velvotro.browser.downloadfolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.folder.FileAdapter;
import com.velvotro.browser.folder.FileClickListener;
import com.velvotro.browser.folder.FileEntry;
import com.velvotro.browser.utils.ConfigWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectDownloadDir extends LemonBaseActivity implements View.OnClickListener {
    private TextView confirmButton;
    /**
     * 0 for phone storage and 1 for the SD card, as SettingDownloadPath sends them. The value
     * picks the label that replaces the root in the shown path.
     */
    private int downloadType;
    private FileAdapter folderAdapter;
    private FileClickListener folderListener = new FolderSelectListener(this);
    private ListView folderList;
    private List<FileEntry> folders;
    private TextView currentFolderText;
    /**
     * Folder now shown; it ends in a separator after onCreate and after every showFolder call.
     */
    private String currentPath;
    /**
     * Starting folder from the intent, stored with a trailing separator. Back navigation stops
     * here.
     */
    private String rootPath;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_download_dir);
        this.folderList = (ListView) findViewById(R.id.lv_folders);
        this.confirmButton = (TextView) findViewById(R.id.btn_confirm);
        this.currentFolderText = (TextView) findViewById(R.id.tv_current_folder);
        this.confirmButton.setOnClickListener(this);
        findViewById(R.id.common_img_back).setOnClickListener(this);
        this.folderAdapter = new FileAdapter(this, this.folderListener);
        this.currentPath = getIntent().getStringExtra("key_down_root");
        this.downloadType = getIntent().getIntExtra("key_down_type", 0);
        // The path is normalised before it is copied into rootPath, so that it compares equal to
        // the paths showFolder produces.
        if (!this.currentPath.endsWith(File.separator)) {
            this.currentPath += File.separator;
        }
        this.rootPath = this.currentPath;
        if (!TextUtils.isEmpty(this.currentPath)) {
            showFolder(this.currentPath);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (!this.currentPath.endsWith(File.separator)) {
                    this.currentPath += File.separator;
                }
                // Saved under key_down_root, where the download folder is read, and broadcast so
                // SettingDownloadPath refreshes its label through its receiver.
                ConfigWrapper.putString("key_down_root", this.currentPath);
                ConfigWrapper.apply();
                Intent intent = new Intent("com.velvotro.browser.ACTION_DOWNLOAD_FOLDER_CHANGED");
                intent.putExtra("key_down_root", this.currentPath);
                JuziApp.getInstance().sendBroadcast(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            case R.id.common_img_back:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Normalises str to end in a separator and makes it the current path. It then refreshes the
     * sorted list, scrolled to the top, and shows the path with the root replaced by the storage
     * label.
     */
    void showFolder(String str) {
        if (!str.endsWith(File.separator)) {
            str = str + File.separator;
        }
        this.currentPath = str;
        this.folders = listFolders(this.currentPath);
        Collections.sort(this.folders, new FolderNameComparator(this));
        this.folderAdapter.replaceItems(this.folders);
        this.folderList.setAdapter(this.folderAdapter);
        this.folderList.setSelection(0);
        String displayPath = this.currentPath;
        // The root loses its trailing separator so the separator after it stays visible: with root
        // /r/, the path /r/a/ is shown as <label>/a/.
        String rootWithoutSeparator = this.rootPath;
        if (this.rootPath.endsWith(File.separator)) {
            rootWithoutSeparator = rootWithoutSeparator.substring(0, rootWithoutSeparator.length() - 1);
        }
        // 用存储位置的名称替换根目录部分
        if (this.downloadType == 0) {
            displayPath = displayPath.replace(rootWithoutSeparator, getString(R.string.download_folder_phone));
        } else if (this.downloadType == 1) {
            displayPath = displayPath.replace(rootWithoutSeparator, getString(R.string.download_folder_sd));
        }
        this.currentFolderText.setText(displayPath);
    }

    /**
     * Lists the direct subfolders of str and skips plain files and names that start with a dot. A
     * missing or unreadable folder, for which listFiles returns null, gives an empty list.
     */
    private static List<FileEntry> listFolders(String str) {
        File[] listFiles = new File(str).listFiles();
        List<FileEntry> arrayList = new ArrayList();
        if (listFiles == null) {
            return arrayList;
        }
        for (File file : listFiles) {
            FileEntry fileEntry = new FileEntry();
            fileEntry.isDirectory = file.isDirectory();
            fileEntry.name = file.getName();
            if (fileEntry.isDirectory && !fileEntry.name.startsWith(".")) {
                fileEntry.path = file.getPath();
                fileEntry.childCount = countSubFolders(file);
                arrayList.add(fileEntry);
            }
        }
        return arrayList;
    }

    /**
     * Counts the direct subfolders of file, or gives 0 when it cannot be listed. The result is
     * stored as childCount for each row.
     */
    private static int countSubFolders(File file) {
        File[] listFiles = file.listFiles();
        int i = 0;
        if (listFiles != null) {
            int count = 0;
            for (File child : listFiles) {
                count += child.isDirectory() ? 1 : 0;
            }
            i = count;
        }
        return i;
    }

    /**
     * Back moves to the parent folder unless the current path is the root or has no parent; only
     * then does the activity close. For example, with root /r/ and current path /r/a/, the parent
     * /r is shown as /r/, which equals rootPath, so the next back closes the activity.
     */
    public void onBackPressed() {
        boolean handled = false;
        File parentFile = new File(this.currentPath).getParentFile();
        if (!(parentFile == null || TextUtils.equals(this.rootPath, this.currentPath))) {
            handled = true;
            this.currentPath = parentFile.getAbsolutePath();
            showFolder(this.currentPath);
        }
        if (!handled) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }
}
