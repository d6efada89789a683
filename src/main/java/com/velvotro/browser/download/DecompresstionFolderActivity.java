/*
 * Shows the folders that hold extracted content and lets the user browse into them, open, share,
 * move, rename and delete entries. loadDirectory is the hub: at the root it calls buildFileList,
 * which merges the root's visible subfolders with folder paths tracked through
 * AnalyticsInitializer and prunes tracked paths that no longer exist. Deeper folders are listed
 * straight from disk. The static currentPath is shared by onResume, onBackPressed, move results
 * and the FileAsyncHandler callbacks, which all reload it after a change. Deletions remove files
 * on disk first and then queue MediaStore deletes through FileAsyncHandler, whose completion
 * reloads the list.
 */
package com.velvotro.browser.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.CheckableListActions.CheckableListEditor;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonListDialog;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.database.DatabaseQueryHandler;
import com.velvotro.browser.download.download.FileDetailOperateView;
import com.velvotro.browser.download.download.FileMorePopup;
import com.velvotro.browser.download.model.UncompressAdapter;
import com.velvotro.browser.download.model.UncompressInfo;
import com.velvotro.browser.download_refactor.util.FileUtils;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.AnalyticsInitializer;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.MediaCounter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Acts as its own item-click, click, list-editor and selection listener, so the adapter, bottom
 * bar and popups built with this activity call back into the public methods below.
 */
public class DecompresstionFolderActivity extends LemonBaseActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener, CheckableListEditor, SelectionListener {
    private static final String TAG = "DecompresstionFolderActivity";
    /**
     * Static, so it outlives one activity instance and can be read directly by the static
     * FileAsyncHandler. It only changes in loadDirectory, where it takes each non-null directory
     * passed in.
     */
    private static String currentPath;
    FileAsyncHandler queryHandler;
    UncompressAdapter adapter;
    AdapterView.OnItemLongClickListener onItemLongClickListener = new FileItemLongClickListener(this);
    protected AdapterView.OnItemClickListener onItemClickListener = new FileItemClickListener(this);
    protected int flags;
    /**
     * Paths of the entries shown at the root, rebuilt on each root load. onBackPressed uses it to
     * return straight to the root from a top-level folder whose parent on disk may not be rootDir.
     */
    private List<String> listedPaths = new ArrayList<>();
    /**
     * Entries currently displayed. Each loadDirectory call replaces the list instead of changing
     * it.
     */
    private List<UncompressInfo> fileList;
    private ListView listView;
    private ImageView emptyView;
    private View editButton;
    private View bottomEditLayout;
    private FileDetailOperateView bottomBar;
    private FileMorePopup operationPopup;
    /**
     * Activity-side edit flag, set only by enterEditMode and exitEditMode. onItemClick asks the
     * adapter for its own edit state instead.
     */
    private boolean editMode;
    /**
     * Root of the list: the configured download folder, or the directory from
     * getSnifferDownloadDir when that setting is an empty string.
     */
    private String rootDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decompress_folder);
        // The handler holds the activity only weakly, so a pending MediaStore delete or update
        // cannot keep a finished activity in memory.
        queryHandler = new FileAsyncHandler(getApplicationContext(), new WeakReference<>(this));
        listView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.autio_file_empty);
        // Taps go to this activity's onItemClick; long presses go to FileItemLongClickListener.
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(onItemLongClickListener);
        adapter = new UncompressAdapter(getApplicationContext(), this);
        listView.setAdapter(adapter);
        CommonTitleBar commonTitleBar = findViewById(R.id.title_bar);
        commonTitleBar.setTitle(R.string.submenu_file_others_decompression);
        View backBtn = commonTitleBar.findViewById(R.id.common_img_back);
        backBtn.setOnClickListener(new BackClickListener(this));
        bottomBar = findViewById(R.id.bottom_edit_bar);
        bottomBar.setOperateListener(this);
        editButton = findViewById(R.id.btn_edit);
        bottomEditLayout = findViewById(R.id.bottom_edit_layout);
        editButton.setOnClickListener(this);
        AppConfig config = AppConfig.getInstance();
        rootDir = config.getCurrentDownloadFolder();
        if (rootDir.equals("")) {
            rootDir = StoragePaths.getInstance().getSnifferDownloadDir();
        }
        File uncompressionDirFile = new File(rootDir);
        // Sets currentPath to rootDir; the onResume that follows creation reloads the same
        // directory once more.
        loadDirectory(rootDir);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one. The list itself
        // is refreshed by the onResume that follows.
        setIntent(intent);
    }

    /**
     * 构建解压目录 列表数据
     *
     * @param filePath 根据参数构建列表数据
     * @return 返回列表数据list
     */
    public static List<UncompressInfo> buildFileList(String filePath) {
        // Builds the root list in two passes. First, each non-hidden subfolder of filePath becomes
        // a type 3 entry and is tracked, except the directory from getSnifferDataDir, which is
        // never listed and is dropped from tracking. Plain files are ignored. Second, each tracked
        // path not matched in the first pass is shown if it still resolves to a directory and is
        // untracked otherwise. The result is never null; after an exception, the entries built so
        // far are returned.
        List<UncompressInfo> fileList = new ArrayList<>();
        try {
            // Tracked paths still unmatched. The first pass removes each folder it lists, so the
            // second pass sees only leftovers.
            Set<String> paths = AnalyticsInitializer.getTrackedPaths().keySet();
            String storageDataDir = StoragePaths.getInstance().getSnifferDataDir();
            File[] fileArr = new File(filePath).listFiles();
            if (fileArr != null) {
                for (File file : fileArr) {
                    UncompressInfo uncompress = new UncompressInfo();
                    int fileType = file.isDirectory() ? 2 : 1;
                    if (fileType == 2) {//只显示文件夹
                        if (!file.getName().startsWith(".")) {
                            if (FileUtils.isSamePath(file.getPath(), storageDataDir)) {
                                String checkPath = file.getPath();
                                // Strips one trailing slash so the lookup matches the tracked
                                // form; for example, '/a/data/' becomes '/a/data'.
                                if (file.getPath().endsWith("/")) {
                                    checkPath = checkPath.substring(0, checkPath.length() - 1);
                                }
                                if (paths.contains(checkPath)) {
                                    paths.remove(checkPath);
                                    AnalyticsInitializer.removeTrackedPath(checkPath);
                                    AnalyticsInitializer.persist();
                                }
                            } else {
                                uncompress.setType(3);
                                uncompress.setName(file.getName());
                                uncompress.setPath(file.getPath());
                                uncompress.setDate(file.lastModified());
                                uncompress.setSize(file.length());
                                uncompress.setChildCount(countChildren(file));
                                fileList.add(uncompress);
                                if (paths.contains(uncompress.getPath())) {
                                    paths.remove(uncompress.getPath());
                                }
                                // Each folder listed here is added to tracking if missing, so the
                                // second pass can still show it later from another root while it
                                // exists.
                                boolean hasPath = AnalyticsInitializer.containsPath(uncompress.getPath());
                                if(!hasPath) {
                                    AnalyticsInitializer.addTrackedPath(uncompress.getPath());
                                    AnalyticsInitializer.persist();
                                }
                            }
                        }
                    }
                }
            }
            //移除残余的不存在的目录
            Iterator<String> iterator = paths.iterator();
            while (iterator.hasNext()) {
                String uncompressDirPath = iterator.next();
                try {
                    File uncompressDirFile = new File(uncompressDirPath);
                    String fileName = uncompressDirPath;
                    // A path that is not a directory is mapped to the text before its last dot,
                    // and that folder is checked instead. For example, '/sdcard/x/a.zip' becomes
                    // '/sdcard/x/a'. A path without a dot is checked as it is.
                    if (!uncompressDirFile.isDirectory()) {
                        fileName = uncompressDirPath.contains(".") ? uncompressDirPath.substring(0, uncompressDirPath.lastIndexOf('.')) : uncompressDirPath;
                        uncompressDirFile = new File(fileName);
                        String tipInfo = "buildListForOtherUncompressDir -- fileName =  uncompressDirFile path = "+uncompressDirFile.getPath();
                    }

                    boolean isDirExists = uncompressDirFile.exists();
                    boolean isDir = uncompressDirFile.isDirectory();
                    // Only an existing directory is listed; any other path is untracked under its
                    // original key. The try around each path keeps one failure from stopping the
                    // rest.
                    if (isDirExists && isDir) {
                        UncompressInfo uncompress = new UncompressInfo();
                        uncompress.setType(3);
                        uncompress.setName(uncompressDirFile.getName());
                        uncompress.setPath(uncompressDirFile.getPath());
                        uncompress.setDate(uncompressDirFile.lastModified());
                        uncompress.setSize(uncompressDirFile.length());
                        uncompress.setChildCount(countChildren(uncompressDirFile));
                        fileList.add(uncompress);
                    } else {
                        AnalyticsInitializer.removeTrackedPath(uncompressDirPath);
                        AnalyticsInitializer.persist();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileList;
    }

    /**
     * 删除媒体库文件
     */
    private void deleteMediaEntries(List<UncompressInfo> list) {
        // Deletes, in one asynchronous call, the MediaStore rows whose data column equals one of
        // the given file paths. An empty list issues nothing.
        if (list.size() <= 0) {
            return;
        }

        // Builds an SQL IN list by hand, doubling any quote inside a path. For example, '/a/x.txt'
        // and "/a/b's.txt" give ('/a/x.txt','/a/b''s.txt').
        StringBuilder pathsToBeDeleted = new StringBuilder("(");
        for (UncompressInfo info : list) {
            if (info.getPath() != null) {
                pathsToBeDeleted.append("'" + info.getPath().replace("'", "''") + "'");
                pathsToBeDeleted.append(",");
            }
        }
        // Drops the comma left after the last path before the parenthesis is closed.
        int delComma = pathsToBeDeleted.lastIndexOf(",");
        pathsToBeDeleted.deleteCharAt(delComma);
        pathsToBeDeleted.append(")");
        String _pathsToBeDeleted = pathsToBeDeleted.toString();
        // Token 2 and a null cookie; FileAsyncHandler.onDeleteComplete ignores both and reloads
        // the list.
        queryHandler.startDelete(2,
                null,
                MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATA + " in " + _pathsToBeDeleted,
                null);
    }

    /**
     * 删除数据库 目录下的所有文件
     */
    private void deleteChildEntries(List<UncompressInfo> list) {
        // Queues one asynchronous MediaStore delete per folder. The pattern path + '/%' matches
        // descendants only, so '/d/x/%' hits '/d/x/a.jpg' but not the row for '/d/x' itself. Each
        // completion triggers its own reload.
        if (list.size() <= 0) {
            return;
        }
        for (UncompressInfo fdi : list) {
            if (fdi.getPath() != null) {
                try {
                    String path = fdi.getPath();
                    queryHandler.startDelete(2, null,
                            MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns.DATA + " LIKE ?",
                            new String[]{path + "/%"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 计算文件总数
     *
     * @param f 文件路径
     * @return 返回文件总数
     */
    private static int countChildren(File f) {
        // Counts direct entries only, hidden ones included. Returns 0 for a plain file or an
        // unreadable folder, where listFiles yields null.
        int count = 0;
        File[] list = f.listFiles();
        if (list != null) {
            for (File fileOne : list) {
                count++;
            }
        }

        return count;
    }

    /**
     * 刷新页面
     */
    @Override
    protected void onResume() {
        // Reloads the directory shown last, so changes made on other screens appear. Nothing
        // happens while currentPath is still null.
        super.onResume();
        loadDirectory(currentPath);
    }

    @Override
    public void onClick(View v) {
        // The edit button only shows or hides the bottom bar, according to editMode. editMode
        // itself changes only in enterEditMode and exitEditMode.
        if (v.getId() == R.id.btn_edit) {
            if (!editMode) {
                bottomBar.show("");
            } else {
                bottomBar.hide();
            }
        }
    }

    @Override
    public final void showOperationMenu() {
        // With no checked item nothing happens. With exactly one, a new popup is built for it,
        // anchored to the bottom bar's more view; no new popup is built for any other count.
        Map<String, UncompressInfo> checked = adapter.getCheckedItems();
        if (checked.isEmpty()) {
            return;
        } else if (checked.size() == 1) {
            UncompressInfo fileInfo = adapter.getCheckedItems().entrySet().iterator().next().getValue();
            operationPopup = new FileMorePopup(this, this, Collections.singletonList(fileInfo), bottomBar.getViewMore());
            operationPopup.setCompactMode(false);
        }

        operationPopup.show();
    }

    @Override
    public final void shareSelected() {
        if (adapter == null) {
            return;
        }
        shareFiles(adapter.getCheckedItems());
    }

    public final void shareFiles(Map<String, UncompressInfo> items) {
        if (items.isEmpty()) {
            return;
        }
        ArrayList<Uri> shareFiles = new ArrayList<>();
        Iterator<String> paths = items.keySet().iterator();
        while (paths.hasNext()) {
            shareFiles.add(Uri.fromFile(new File(paths.next())));
        }
        boolean multiple = shareFiles.size() > 1;

        Intent share = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        if (multiple) {
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareFiles);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, shareFiles.get(0));
        }
        share.setType("*/*");
        startActivity(Intent.createChooser(share, getString(R.string.share)));
        bottomBar.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is handled; any other code, RESULT_OK included, is ignored.
        if (resultCode != 200) {
            return;
        }
        switch (requestCode) {
            // Request 100 comes from moveToFolder. The returned data carries old_paths and
            // dest_path.
            case 100: {//移动到指定文件夹的回调方法
                ArrayList<String> oldPaths = data.getStringArrayListExtra("old_paths");
                String dirTo = data.getStringExtra("dest_path");
                if (dirTo == null) {
                    return;
                }
                File oldfile;
                String newpath;
                String oldpath;
                for (int i = 0; i < oldPaths.size(); i++) {
                    oldpath = oldPaths.get(i);
                    oldfile = new File(oldpath);
                    // Each item keeps its name in the target folder, so '/d/x' moved to '/e'
                    // becomes '/e/x'. An item already at that path is skipped.
                    newpath = FileUtils.joinPath(dirTo, oldfile.getName());
                    if (oldpath.equals(newpath)) {
                        continue;
                    }
                    // Only a successful move renames the MediaStore entry and reloads the current
                    // folder. A failed move is skipped without notice.
                    if (FileUtils.moveFile(oldpath, newpath)) {
                        try {
                            queryHandler.startRename(oldfile.getName(), oldpath, newpath);
                            loadDirectory(currentPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
            }
            default: {
            }

        }

    }

    @Override
    public final void deleteChecked() {
        // Closes the popup first, so it is not left open under the confirmation dialog.
        if (operationPopup != null) {
            operationPopup.hide();
        }
        if (adapter == null) {
            return;
        }
        confirmDelete(adapter.getCheckedItems());
    }

    protected final void confirmDelete(Map<String, UncompressInfo> items) {
        // Nothing is deleted here; deletion is left to the DeleteConfirmListener attached to the
        // OK button, which holds the items.
        CommonDialog dialog = new CommonDialog(this, "", getResources().getString(R.string.file_delete_hint));
        dialog.setTitle(getResources().getString(R.string.delete));
        dialog.setCancelButton(getResources().getString(R.string.cancel), new DialogDismissListener(this, dialog));
        dialog.setOkButton(getResources().getString(R.string.delete), new DeleteConfirmListener(this, dialog, items));
        dialog.show();
    }

    public final void deleteSelected(Map<String, UncompressInfo> items) {
        if (items.isEmpty()) {
            return;
        }

        // Type 1 entries are files; any other type, 2 or 3, is treated as a folder. Null entries
        // are skipped.
        ArrayList<UncompressInfo> files = new ArrayList<>();//需要删除的文件
        ArrayList<UncompressInfo> dirs = new ArrayList<>();//需要删除的目录
        for (Entry<String, UncompressInfo> entry : items.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (entry.getValue().getType() == 1) {
                files.add(entry.getValue());
            } else {
                dirs.add(entry.getValue());
            }
        }

        // Disk deletion comes first and the MediaStore cleanup second. The cleanup's asynchronous
        // completion reloads the list, so the reload sees the files already gone.
        for (UncompressInfo info : files) {
            FileUtils.deleteFile(info.getPath());
        }

        for (UncompressInfo info : dirs) {
            FileUtils.deleteDirectory(info.getPath());
        }

        deleteMediaEntries(files);
        deleteChildEntries(dirs);
    }

    /**
     * 加载解压目录列表数据
     */
    public final void loadDirectory(final String dir) {
        // A null dir is ignored and leaves currentPath unchanged. This covers onResume before any
        // load and getParent returning null at the filesystem root.
        if (dir == null) {
            return;
        }
        currentPath = dir;
        // Any open bottom bar is closed on every load.
        if (bottomBar.isShown()) {
            bottomBar.hide();
        }

        // At the root, the list comes from buildFileList, and the top-level paths are recorded for
        // back navigation. Deeper folders are read straight from disk.
        if (FileUtils.isSamePath(rootDir, dir)) {
            fileList = buildFileList(rootDir);
            if (fileList != null) {
                listedPaths.clear();
                for (UncompressInfo fileInfo : fileList) {
                    listedPaths.add(fileInfo.getPath());
                }
            }
        } else {
            File[] files = new File(dir).listFiles();
            List<UncompressInfo> arr = new ArrayList<>();
            if (files != null) {
                // This branch runs only after the check above found dir and rootDir different, so
                // with the same arguments is2DifPara is false here. Folders keep type 2, files
                // keep type 1, and no file is skipped.
                boolean is2DifPara = FileUtils.isSamePath(rootDir, dir);
                for (File file : files) {
                    UncompressInfo uncompress = new UncompressInfo();
                    int type = file.isDirectory() ? 2 : 1;//1为文件 2为目录
                    if (type == 2) {//根目录和列表目录分开显示。。
                        if (is2DifPara) {
                            type = 3;
                        }
                    } else {//是文件的话，在根目录下不需要显示
                        if (is2DifPara) {
                            continue;
                        }
                    }

                    uncompress.setType(type);

                    // Hidden entries, whose names start with '.', are dropped after their type is
                    // set, so they never reach the list.
                    if (file.getName().startsWith(".")) {
                        continue;//过滤掉以.开头的文件
                    }

                    uncompress.setName(file.getName());
                    uncompress.setPath(file.getPath());
                    uncompress.setDate(file.lastModified());
                    uncompress.setSize(file.length());
                    uncompress.setChildCount(countChildren(file));
                    arr.add(uncompress);
                }
            }
            fileList = arr;
        }
        // The whole list is sorted with FileItemComparator before it is shown.
        if (fileList != null && fileList.size() != 0) {
            Collections.sort(fileList, new FileItemComparator(this));
        }
        // An empty result disables editing and shows the empty view. The adapter is not given the
        // empty list, so it keeps its old data behind the hidden list.
        if (fileList == null || fileList.size() == 0) {
            editButton.setEnabled(false);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            editButton.setEnabled(true);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.setFiles(fileList);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In adapter edit mode a tap only flips the row's checkbox. Selection bookkeeping is left
        // to the checkbox and the adapter.
        if (adapter.isEditMode()) {
            CheckBox checkBox = view.findViewById(R.id.uncompress_checkbox);
            checkBox.setChecked(!checkBox.isChecked());
            return;
        }

        UncompressInfo info = (UncompressInfo) adapter.getItem(position);
        // Any non-file entry, type 2 or 3, opens as a folder in this same screen.
        if (info.getType() != 1) {
            loadDirectory(info.getPath());
            return;
        }

        if (info.getPath() != null) {
            // An image opens in the gallery with every image path the adapter holds, plus the
            // index of the tapped one; the third image gives position 2. Any other file goes to
            // FileTypeUtils.openFile.
            if (FileTypeUtils.matchesExtensions(info.getPath(), getResources().getStringArray(R.array.fileEndingImage))) {
                Intent intent = new Intent(this, ImageGalleryActivity.class);
                intent.putStringArrayListExtra("imagePaths", (ArrayList<String>) adapter.getImagePaths());
                intent.putExtra("position", adapter.getImagePaths().indexOf(info.getPath()));
                startActivity(intent);
            } else {
                FileTypeUtils.openFile(new File(info.getPath()), getApplication());
            }
        }
    }

    public final boolean isEditMode() {
        // Reports the flag set by enterEditMode and exitEditMode.
        return editMode;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the bottom bar when the screen is no longer visible.
        if (bottomBar.isShown()) {
            bottomBar.hide();
        }
    }

    @Override
    public final void exitEditMode() {
        // Reverses enterEditMode: it restores the back/edit layout, hides the action bar and turns
        // off the adapter's edit mode.
        if (operationPopup != null) {
            operationPopup.hide();
        }
        editMode = false;
        bottomEditLayout.setVisibility(View.VISIBLE);//显示返回 编辑 按钮
        bottomBar.setVisibility(View.GONE);//隐藏删除 分享等按钮
        adapter.setEditMode(false);
    }

    /**
     * Insert, selection-start, list-refresh and more-menu callbacks need no handling on this
     * screen and are left empty.
     */
    @Override
    public final void notifyInserted(Uri uri, ContentValues contentValues) {
    }

    public final void onSelectionStart() {
    }

    @Override
    public final void refreshList() {
    }

    @Override
    public final void onMoreMenuHandled() {
    }

    @Override
    public final void enterEditMode() {
        // Only hides the back/edit layout and switches the adapter into edit mode; the bottom
        // action bar is not shown here.
        editMode = true;
        bottomEditLayout.setVisibility(View.GONE);//隐藏返回 编辑 按钮
        adapter.setEditMode(true);
    }

    @Override
    public void setAllChecked(boolean allSelected) {
        // Closes the popup, since the selection it acts on is about to change. Then it checks or
        // clears every row through the adapter.
        if (operationPopup != null) {
            operationPopup.hide();
        }
        if (allSelected) {
            adapter.selectAll();
        } else {
            adapter.clearSelection();
        }
    }

    @Override
    public int getCheckedCount() {
        return adapter.getCheckedCount();
    }

    @Override
    public int getDataCount() {
        return adapter.getCount();
    }

    @Override
    public final void cancelEditMode() {
        exitEditMode();
    }


    @Override
    public final void updateSelectState(boolean allChecked, boolean anyChecked) {
        // Both flags are ignored; the bar recomputes its buttons from the fixed key
        // decompress_file.
        this.bottomBar.updateButtons("decompress_file");
    }

    public final boolean hasFolderSelected() {
        // Returns true as soon as a checked item is not a plain file (type other than 1). A null
        // value throws inside the try and is skipped, so a selection of only nulls gives false.
        for (Entry<String, UncompressInfo> entry : adapter.getCheckedItems().entrySet()) {
            try {
                if (1 == ((UncompressInfo) entry.getValue()).getType()) {
                    continue;
                }
                return true;
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bottom bar. At the root, it opens FileClassifyDetailActivity
        // with type zip_file and finishes this screen, sliding to the right.
        if (bottomBar.isShown()) {
            bottomBar.hide();
            return;
        }
        if (FileUtils.isSamePath(rootDir, currentPath)) {
            //在根目录下点击返回 返回解压缩文件列表
            Intent intent = new Intent(this, FileClassifyDetailActivity.class);
            intent.putExtra("type", "zip_file");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {

            // A top-level entry returns straight to the root, because it may be a tracked folder
            // outside rootDir whose parent leads elsewhere. Deeper folders go to their parent, so
            // '/r/a/b' goes to '/r/a'.
            if (listedPaths.contains(currentPath)) {
                //如果当前路径在根路径下
                loadDirectory(rootDir);
                return;
            }
            loadDirectory(new File(currentPath).getParent());
        }
    }

    /**
     * 移动到其他文件夹
     */
    static void moveToFolder(DecompresstionFolderActivity activity, UncompressInfo info) {
        // Opens ChooseDirActivity for one item with request code 100, passing its path as
        // old_paths. The chosen folder comes back in onActivityResult.
        ArrayList<String> oldPaths = new ArrayList<>();
        oldPaths.add(info.getPath());
        Intent intent = new Intent(activity, ChooseDirActivity.class);
        StoragePaths.getInstance();
        intent.putExtra("key_current_down_folder", AppConfig.getCurrentDownloadFolder());
        intent.putExtra("key_down_type", 0);
        intent.putStringArrayListExtra("old_paths", oldPaths);
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 显示重命名对话框
     */
    static void showRenameDialog(DecompresstionFolderActivity activity, UncompressInfo info) {
        // A null or empty path shows no dialog.
        if (!TextUtils.isEmpty(info.getPath())) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setTitle(R.string.download_rename);
            dialog.setContentLayout(R.layout.dialog_rename);
            EditText nameEdit = (EditText) dialog.findViewById(R.id.et_name);
            String name = info.getName();
            // Keeps the directory with its trailing slash, so '/d/x/a' gives '/d/x/'. It is passed
            // to RenameConfirmListener together with the old name.
            String parentDir = info.getPath().substring(0, info.getPath().lastIndexOf("/") + 1);
            nameEdit.setText(name);
            dialog.setOkListener(new RenameConfirmListener(activity, nameEdit, name, dialog, parentDir));
            dialog.setCancelListener(new ConfirmFolderNameListener(activity, nameEdit, dialog));
            dialog.show();
            // The focus runnable is posted to the main thread to run 200 ms after the dialog is
            // shown.
            ThreadManager.postMainDelayed(new RenameFieldFocusRunnable(activity, nameEdit, name), 200L);
        }
    }

    /**
     * 显示操作列表对话框
     */
    static void showOptionsDialog(DecompresstionFolderActivity activity, String[] items,
                                  AdapterView.OnItemClickListener listener) {
        // Shows the given labels as a list and forwards each tap to the listener.
        CommonListDialog dialog = new CommonListDialog(activity);
        dialog.setItems(items, -1);
        dialog.setItemClickListener(listener);
        dialog.show();
    }


    /**
     * A static nested class, so it holds no implicit reference to the activity. Each callback
     * first checks the weak reference and returns if the activity is gone.
     */
    final static class FileAsyncHandler extends DatabaseQueryHandler {
        private WeakReference<DecompresstionFolderActivity> activityRef;

        public FileAsyncHandler(Context context, WeakReference<DecompresstionFolderActivity> classifyActivity) {
            super(context);
            activityRef = classifyActivity;
        }

        @Override
        protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Queries need no follow-up on this screen.
            if (!isActivityAlive(activityRef)) {
                return;
            }
        }

        @Override
        protected final void onUpdateComplete(int token, Object cookie, int result) {
            if (!isActivityAlive(activityRef)) {
                return;
            }
            DecompresstionFolderActivity activity = activityRef.get();
            // Reloads the static currentPath, which is the folder shown last, not necessarily the
            // one shown when the update started.
            activity.loadDirectory(currentPath);
        }

        @Override
        protected final void onDeleteComplete(int token, Object cookie, int result) {
            if (!isActivityAlive(activityRef)) {
                return;
            }

            DecompresstionFolderActivity act = activityRef.get();
            // Closes the bar, reloads the list and removes the item MediaCounter saves under all.
            // This runs once for every completed delete.
            act.bottomBar.hide();
            act.loadDirectory(currentPath);
            MediaCounter.removeSavedItem("all");
        }

        private static boolean isActivityAlive(WeakReference<DecompresstionFolderActivity>
                                                       fileDetailActivityWeakReference) {
            // A null reference, or one whose activity has been collected, counts as dead; a
            // finishing activity that has not been collected still counts as alive.
            return fileDetailActivityWeakReference != null &&
                    fileDetailActivityWeakReference.get() != null;
        }
    }
}
