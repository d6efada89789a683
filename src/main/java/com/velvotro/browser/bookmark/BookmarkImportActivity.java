/*
 * Lets the user browse below the storage root and pick a bookmark file to import. Both files and
 * folders are listed, leaving out dot-prefixed names, and are sorted by ImportBookmarkComparator.
 * Taps go to ImportFolderListener. The static importBookmarks passes the chosen path to
 * BookmarkManager.importFile. On success it sets BookmarkManager's syncing flag, which
 * BookmarkActivity.onResume checks to rebuild its bookmark view. Back navigation climbs toward the
 * root in the same way as on the export screen.
 */
package com.velvotro.browser.bookmark;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkImportActivity extends LemonBaseActivity implements View.OnClickListener {
    private ListView folderList;//文件列表
    private TextView currentFolderView;
    private CommonTitleBar titleBar;//标题

    private FileAdapter folderAdapter;
    private List<FileEntry> folders;

    private String rootDir;
    private String currentDir;

    private FileClickListener folderCallback = new ImportFolderListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_download_dir);

        folderList = (ListView) findViewById(R.id.lv_folders);//文件列表
        currentFolderView =
                (TextView) findViewById(R.id.tv_current_folder);//路径
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);//标题
        // The confirm row is hidden because the action here is choosing a file, not confirming a
        // folder.
        findViewById(R.id.rl_confirm).setVisibility(View.GONE);
        titleBar.setTitle(getString(R.string.import_bookmarks));
        findViewById(R.id.common_img_back).setOnClickListener(this);
        folderAdapter = new FileAdapter(this, folderCallback);

        // 外部存储
        StoragePaths.getInstance();
        currentDir = StoragePaths.getStorageRoot();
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
            case R.id.common_img_back: {
                onBackPressed();
            }
            break;
        }
    }

    final void loadFolder(final String dir) {
        String path = dir;
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        currentDir = path;
        folders = listFolders(path);
        // Sorting happens before replaceItems, which adopts this list directly, so the adapter
        // shows it in sorted order.
        Collections.sort(folders, new ImportBookmarkComparator(this));
        folderAdapter.replaceItems(folders);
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
     * 列出指定路径下的文件和文件夹
     */
    private static List<FileEntry> listFolders(final String folderPath) {
        File[] files = new File(folderPath).listFiles();

        List<FileEntry> temp = new ArrayList<FileEntry>();
        if (files == null) {
            return temp;
        }
        for (File file : files) {
            FileEntry file1 = new FileEntry();
            file1.isDirectory = file.isDirectory();
            file1.name = file.getName();
            // Unlike the export screen, files are kept as well as folders, because a file is what
            // gets imported; only dot-prefixed names are dropped.
            if (!file1.name.startsWith(".")) {
                file1.path = file.getPath();
                // The child count is taken for every entry, files included, using the shared
                // FileUtils helper.
                file1.childCount = FileUtils.countSubfolders(file);
                temp.add(file1);
            }
        }

        return temp;
    }

    @Override
    public void onBackPressed() {
        boolean handler = false;
        File parentFile = new File(currentDir).getParentFile();
        // Same guard as the export screen: once currentDir equals rootDir, back leaves the screen
        // instead of climbing.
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

    static void importBookmarks(BookmarkImportActivity activity, String path) {
        File file = new File(path);
        // The second argument passed to importFile is always true here.
        if (BookmarkManager.getInstance().importFile(file, true)) {
            // Consumed and cleared by BookmarkActivity.onResume, which then rebuilds its bookmark
            // view once.
            BookmarkManager.getInstance().syncing = true;
            ToastManager.getInstance().showText(activity.getString(R.string.import_bookmarks_success));
            // Returning here skips the failure toast below.
            return;
        }
        ToastManager.getInstance().showText(activity.getString(R.string.import_bookmarks_failed));
    }
}
