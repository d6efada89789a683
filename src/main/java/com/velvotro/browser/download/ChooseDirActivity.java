/*
 * Lets the user browse subfolders, starting from a directory passed in the launching intent, and
 * return the folder they pick. onResume reads the extras, fixes baseDir and calls loadDirectory.
 * loadDirectory lists non-hidden subfolders, sorts them, fills the list and rebuilds the
 * breadcrumb row by swapping the base prefix for a storage label. Confirm returns result code 200
 * with dest_path, echoing old_paths back. Back moves up one level until currentDir equals baseDir,
 * then closes.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.folder.FileClickListener;
import com.velvotro.browser.folder.FileEntry;
import com.velvotro.browser.folder.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择文件夹
 */
public class ChooseDirActivity extends LemonBaseActivity implements View.OnClickListener{
    static final String TAG = "ChooseDirActivity";

    private ListView folderListView;
    private TextView confirmButton;
    private TextView rootPathView;
    private RecyclerView pathRecyclerView;
    private FileItemAdapter folderAdapter;
    /**
     * Sorted subfolders of currentDir; replaced on every loadDirectory call.
     */
    private List<FileEntry> folders;
    private DirectoryAdapter pathAdapter;
    // 启动来源
    private String fromSource;
    // 确认后，随结果一并返回的原路径
    private ArrayList<String> oldPaths;
    // 下载目录所在存储：0 手机，1 SD 卡
    private int downType;

    // 初始目录
    String baseDir; //此值保存不能改变
    // 当前浏览的目录
    String currentDir;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_dir);
        folderListView = (ListView) findViewById(R.id.lv_folders);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        rootPathView = (TextView) findViewById(R.id.tv_root);
        rootPathView.setOnClickListener(new ChooseDirUpListener(this));

        // 路径列表
        pathRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_choose_path);
        pathRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)); //水平、线性
        pathAdapter = new DirectoryAdapter(getApplicationContext());
        pathRecyclerView.setAdapter(pathAdapter);
        pathAdapter.setSelectListener(new ChooseDirPathListener(this)); //选中路径切换文件夹

        confirmButton.setOnClickListener(this);
        findViewById(R.id.common_img_back).setOnClickListener(this);

        // itemCallback is already set here, because field initializers run when the activity is
        // constructed, before onCreate.
        folderAdapter = new FileItemAdapter(this, itemCallback);


    }
    private FileClickListener itemCallback = new ChooseDirRefreshListener(this); //点击文件夹切换列表

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The next onResume reads its extras from this new intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are reread on every resume, so returning to the screen resets currentDir and
        // baseDir to the folder that was passed in.
        oldPaths = getIntent().getStringArrayListExtra("old_paths");
        fromSource = getIntent().getStringExtra("from");
        currentDir = getIntent().getStringExtra("key_current_down_folder");
        downType = getIntent().getIntExtra("key_down_type", 0);
        // Adds a trailing separator so baseDir matches the form loadDirectory gives currentDir,
        // e.g. "/sdcard/Download" becomes "/sdcard/Download/"; onBackPressed compares these
        // strings directly.
        if (currentDir != null && !currentDir.endsWith(File.separator)) {
            currentDir = currentDir + File.separator;
        }
        baseDir = currentDir; //路径标记
        // With no folder extra, nothing is loaded and the list stays empty.
        if (currentDir != null && !TextUtils.isEmpty(currentDir)) {
            loadDirectory(currentDir); //列出所有子文件夹
        }
    }

    /**
     * 列出文件夹下所有子文件夹
     */
    void loadDirectory(String baseDir) {
        // The parameter hides the baseDir field; only currentDir is changed here, so the starting
        // folder is kept.
        if (!baseDir.endsWith(File.separator)) {
            baseDir = baseDir + File.separator;
        }
        this.currentDir = baseDir;
        folders = ChooseDirActivity.listSubFolders(this.currentDir); //列出下一级子文件夹
        Collections.sort(folders, new FolderNameComparator(this));
        folderAdapter.replaceItems(folders);
        // Resetting the adapter and selecting 0 shows the new folder's list from the top.
        folderListView.setAdapter(folderAdapter);
        folderListView.setSelection(0);

        // 显示面包屑路径
        String path = this.currentDir;
        // Dropping the trailing slash from base keeps the slash after the label: base
        // "/sdcard/Download/" and current "/sdcard/Download/Music/" give "<phone label>/Music/".
        // For any downType other than 0 or 1 the raw path is kept.
        String base = this.baseDir;
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }

        if (downType == 0) {
            path = path.replace(base, getString(R.string.download_folder_phone));
        } else if(downType == 1) {
            path = path.replace(base, getString(R.string.download_folder_sd));
        }
        showPathCrumbs(path); //显示路径
    }

    /**
     * 显示文件夹路径
     */
    private void showPathCrumbs(String path) {
        // For "<label>/Music/" split gives ["<label>", "Music"], because trailing empty strings
        // are dropped. The first part goes to the root label and the rest becomes the crumbs. An
        // unreplaced absolute path starts with an empty part, which leaves the root label blank.
        final String[] pathDirs = path.split("/");

        if (pathDirs != null && pathDirs.length > 0) {
            String[] dirs = new String[pathDirs.length - 1];
            for (int i = 1; i < pathDirs.length; i++) {
                dirs[i - 1] = pathDirs[i];
            }
            rootPathView.setText(pathDirs[0]);
            pathAdapter.setDirectories(dirs);
        }
    }

    /**
     * Returns an empty list when listFiles gives null, e.g. for a missing or unreadable folder.
     * Only directories whose names don't start with "." are kept.
     */
    private static List<FileEntry> listSubFolders(String parent) {

        File parentDir = new File(parent);
        File[] subs = parentDir.listFiles();
        final List<FileEntry> folders = new ArrayList<FileEntry>();

        if (subs == null) {
            return folders;
        }

        for (File f : subs) {
            final FileEntry e = new FileEntry();
            e.isDirectory = f.isDirectory();
            e.name = f.getName();
            if (e.isDirectory && !e.name.startsWith(".")) {
                e.path = f.getPath();
                // Counts every subdirectory, hidden ones included.
                e.childCount = countSubDirs(f);
                folders.add(e);
            }
        }
        return folders;
    }

    /**
     * 子文件夹个数
     */
    private static int countSubDirs(File folder) {
        File[] subs = folder.listFiles();
        int n = 0;
        if (subs != null) {
            for (File f : subs) {
                if (f.isDirectory()) {
                    n++;
                }
            }
        }
        return n;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Makes sure dest_path ends with a separator before it is returned.
                if (!currentDir.endsWith(File.separator)) {
                    currentDir = currentDir + File.separator;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("old_paths", oldPaths);
                intent.putExtra("dest_path", currentDir);
                // The caller must check for 200, not RESULT_OK.
                setResult(200, intent);
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                finish();
                break;

            case R.id.common_img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // Example: baseDir "/a/b/" and currentDir "/a/b/c/" give parent "/a/b". loadDirectory
        // turns that into "/a/b/", which equals baseDir, so the next back press closes the
        // activity.
        File parent = new File(currentDir).getParentFile();
        if (parent != null && !TextUtils.equals(baseDir, currentDir)) { //父文件夹不为空，且当前不是初始文件夹
            currentDir = parent.getAbsolutePath();
            loadDirectory(currentDir);
            handled = true;
        }

        if (!handled) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    /**
     * Makes FileItem views that all share one click listener. bindView casts each item, so the
     * list may hold only FileEntry objects.
     */
    private final class FileItemAdapter extends BaseListAdapter {
        private FileClickListener itemCallback;

        public FileItemAdapter(Context context, FileClickListener listener) {
            super(context);
            itemCallback = listener;

        }

        @Override
        public final View createView(Context context) {
            return new FileItem(context, itemCallback);
        }

        @Override
        public final void bindView(View view, int position, Object item) {
            FileEntry entry = (FileEntry) item;
            FileItem item2 = (FileItem) view;
            item2.bindFile(entry);
        }
    }
}
