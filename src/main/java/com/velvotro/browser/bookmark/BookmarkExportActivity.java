/*
 * Lets the user browse folders below the storage root and export the bookmark file into the folder
 * shown. Only folders whose names do not start with a dot are listed, sorted by
 * ExportBookmarkComparator. Tapping a folder is handled by ExportFolderListener. Confirming copies
 * the file from BookmarkManager.getFilePath into a new timestamped JSON file, shows the result in
 * a toast, asks the media scanner to index the new file and then closes. Back climbs one folder at
 * a time until it reaches the root, then closes the screen.
 */
package com.velvotro.browser.bookmark;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.folder.FileAdapter;
import com.velvotro.browser.folder.FileClickListener;
import com.velvotro.browser.folder.FileEntry;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkExportActivity extends LemonBaseActivity implements View.OnClickListener {
    private ListView folderList;
    private TextView confirmButton;
    private TextView currentFolderView;
    private CommonTitleBar titleBar;

    private FileAdapter folderAdapter;
    private List<FileEntry> folders;

    /**
     * Root of the browsable tree, stored with a trailing separator; back navigation never goes
     * above it.
     */
    private String rootDir;
    /**
     * Always ends with a separator after loadFolder, which the string comparison against rootDir
     * in onBackPressed relies on.
     */
    private String currentDir;

    private FileClickListener folderCallback = new ExportFolderListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_download_dir);

        folderList = (ListView) findViewById(R.id.lv_folders);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        currentFolderView =
                (TextView) findViewById(R.id.tv_current_folder);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.export_bookmarks));
        confirmButton.setOnClickListener(this);//按钮事件
        findViewById(R.id.common_img_back).setOnClickListener(this);
        folderAdapter = new FileAdapter(this, folderCallback);
        // 外部存储
        StoragePaths.getInstance();
        currentDir = StoragePaths.getStorageRoot();
        // A trailing separator is added so currentDir and rootDir share one form; for example,
        // "/storage/emulated/0" becomes "/storage/emulated/0/".
        if (!currentDir.endsWith(File.separator)) {
            currentDir = currentDir + File.separator;
        }
        rootDir = currentDir;

        if (!TextUtils.isEmpty(currentDir)) {
            loadFolder(currentDir);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // loadFolder already appends the separator; this repeats the guard before the file
                // name is joined on.
                if (!currentDir.endsWith(File.separator)) {
                    currentDir += File.separator;
                }
                // 源文件
                String filepath = BookmarkManager.getInstance().getFilePath();
                // 目标文件
                String desPath =
                        currentDir + "VC_bookmark_" + System.currentTimeMillis() + ".json";
                boolean exported = false;
                InputStream fis = null;
                try {
                    fis = new FileInputStream(filepath);
                    FileUtils.copyStreamToFile(fis, new File(desPath));
                    // The finally block closes the stream again in case an exception left it open.
                    // Closing a FileInputStream twice has no further effect.
                    fis.close();
                    // Reached only if both the copy and the close succeeded; any IOException
                    // leaves exported false.
                    exported = true;
                } catch (IOException e) {
                    // 导出失败
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                if (exported) {
                    // Shows the full destination path for 4000 ms so the user can find the file.
                    ToastManager.getInstance().showTextWithDuration(
                            getString(R.string.export_bookmarks_success) +
                                    "\n" +
                                    getString(R.string.file_path) + desPath, 4000);

                    try {
                        Uri data = Uri.fromFile(new File(desPath));
                        // Asks the media scanner to index the new file; any error here is ignored,
                        // since the export itself has already succeeded.
                        sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                    } catch (Exception e) {
                    }
                } else {
                    ToastManager.getInstance().showText(getString(R.string.export_bookmarks_failed));
                }

                // The screen closes after success and after failure alike.
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            }
            case R.id.common_img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Normalizes the path, lists and sorts its folders, swaps them into the adapter and shows the
     * path with the root replaced by a label. For example, with root "/storage/emulated/0/" and
     * dir "/storage/emulated/0/Download/", rootPath becomes "/storage/emulated/0" and the label
     * text "/Download/" is shown.
     */
    final void loadFolder(final String dir) {
        String path = dir;
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        currentDir = path;
        folders = listFolders(path);
        Collections.sort(folders, new ExportBookmarkComparator(this));
        folderAdapter.replaceItems(folders);
        // Resetting the adapter and selecting 0 scrolls the list back to the top for each folder
        // opened.
        folderList.setAdapter(folderAdapter);
        folderList.setSelection(0);
        String realPath = currentDir;
        String rootPath = rootDir;
        if (rootDir.endsWith(File.separator)) {
            rootPath = rootPath.substring(0, rootPath.length() - 1);
        }
        realPath = realPath.replace(rootPath, getString(R.string.download_folder_phone));
        currentFolderView.setText(realPath);
    }

    /**
     * 列出指定路径下的文件夹
     */
    private static List<FileEntry> listFolders(final String folderPath) {
        // listFiles returns null for an unreadable path or a path that is not a directory, and
        // this method then yields an empty list.
        File[] files = new File(folderPath).listFiles();

        List<FileEntry> temp = new ArrayList<FileEntry>();
        if (files == null) {
            return temp;
        }
        for (File file : files) {
            FileEntry file1 = new FileEntry();
            file1.isDirectory = file.isDirectory();
            file1.name = file.getName();
            // Files and dot-prefixed names are left out, so only visible folders can be chosen.
            if (file1.isDirectory && !file1.name.startsWith(".")) {
                file1.path = file.getPath();
                file1.childCount = countSubfolders(file);
                temp.add(file1);
            }
        }

        return temp;
    }

    /**
     * Counts only direct child directories, not recursively; it returns 0 when the folder cannot
     * be listed.
     */
    private static int countSubfolders(final File folder) {
        int files = 0;
        File[] objects = folder.listFiles();
        if (objects != null) {
            for (File obj : objects) {
                if (obj.isDirectory()) {
                    files++;
                }
            }
        }
        return files;
    }

    @Override
    public void onBackPressed() {
        boolean handler = false;
        File parentFile = new File(currentDir).getParentFile();
        // For example, at "/storage/emulated/0/Download/" the parent path "/storage/emulated/0" is
        // loaded as "/storage/emulated/0/". That equals rootDir, so the next back press closes the
        // screen.
        if (parentFile != null && !TextUtils.equals(rootDir, currentDir)) {
            currentDir = parentFile.getAbsolutePath();
            loadFolder(currentDir);
            handler = true;
        }
        if (!handler) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }
}
