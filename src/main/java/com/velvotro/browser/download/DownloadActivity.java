/*
 * Runs the download manager screen. A two-page pager holds the task list (DownloadView) and a
 * scrollable file-category view, while OperateView switches between an edit bar and a multi-select
 * operation bar. Clicks, back presses and CheckableListActions callbacks open CommonDialog or
 * popup builders, whose listener classes call back into the static confirm methods that act on
 * DownloadView and the DownloadManager2 singleton. The dialogContent field is shared state: each
 * delete or clear dialog replaces it, and the confirm methods read its checkbox to decide whether
 * files are removed as well. The EventBus and AppConfig registrations made in onCreate are undone
 * in onDestroy.
 */
package com.velvotro.browser.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.callback.CheckableListActions;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonListDialog;
import com.velvotro.browser.common.ui.CommonTabViewPager;
import com.velvotro.browser.common.ui.DialogContentView;
import com.velvotro.browser.database.DatabaseQueryHandler;
import com.velvotro.browser.download.download.DownloadMorePopup;
import com.velvotro.browser.download.download.DownloadView;
import com.velvotro.browser.download.download.FileClassifyView;
import com.velvotro.browser.download.download.OperateView;
import com.velvotro.browser.download.savedpage.SavedPageActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.download_refactor.DownloadSpaceUtils;
import com.velvotro.browser.download_refactor.listener.CompletionListener;
import com.velvotro.browser.download_refactor.starter.DownloadStarter;
import com.velvotro.browser.download_refactor.network.NetworkTypeRegistry;
import com.velvotro.browser.download_refactor.util.PackageUtils;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.setting.SettingDownloadActivity;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.HttpUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Download manager screen with a "download" tab and a file-category tab. It also drives multi-select mode through
 * OperateView and reacts to completions and setting changes.
 */
public class DownloadActivity extends LemonBaseActivity implements
        View.OnClickListener,
        SettingChangeListener,
        CheckableListActions,
        CompletionListener {

    DownloadView downloadView;
    FileClassifyView fileClassifyView;
    private View diskSpaceLayout;
    TextView freeSpaceText;
    TextView usedSpaceText;
    View usedSpaceView;
    View freeSpaceView;
    /**
     * Package probed by the downloader button: if it is enabled it is launched, otherwise its APK
     * is fetched, resumed or installed through DownloadManager2.
     */
    private final String goDownloaderPackage = "com.go.downloads";
    private TextView offlineWeb;
    private TextView offlineWebSize;
    private View lineSavedArchive;
    /**
     * Records a label for the most recent button action handled in onClick; each branch overwrites
     * it.
     */
    private String lastActionLabel;
    private CommonTabViewPager viewPager;
    OperateView operateView;
    /**
     * Taken from the launching intent's changed_file_list extra and replaced with an empty list
     * when absent, so it is non-null after onCreate.
     */
    private ArrayList<String> changedFileList;
    /**
     * Receives file scans from deleteItems; built in onCreate, so it must exist before any
     * deletion runs.
     */
    DownloadQueryHandler queryHandler;
    int pendingCount;
    /**
     * The current "more" popup. showViewMorePopup hides the old one before building a new one, and
     * selection exits, back, check-all, delete and HidePopupEvent hide it.
     */
    private DownloadMorePopup viewMorePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustomTheme);

        setContentView(R.layout.activity_download2);

        Intent intent = getIntent();
        // Only an intent that carries key_only_wifi_download changes the manager's Wi-Fi-only
        // flag; the default true applies only if the extra is not a boolean.
        if (null != intent && intent.hasExtra("key_only_wifi_download")) {
            DownloadManager2.getInstance().onlyWifiDownload = intent
                    .getBooleanExtra("key_only_wifi_download", true);
            new StringBuilder("DownloadActivity -- isOnlyWifiDownload --- ")
                    .append(DownloadManager2.getInstance().onlyWifiDownload);
        }

        AppConfig.getInstance().getGoDownloadFlag();

        diskSpaceLayout = findViewById(R.id.rl_disk_space);
        freeSpaceText = (TextView) findViewById(R.id.tv_free_space);
        usedSpaceText = (TextView) findViewById(R.id.tv_used_space);
        usedSpaceView = findViewById(R.id.view_used);
        freeSpaceView = findViewById(R.id.view_free);

        offlineWeb = (TextView) findViewById(R.id.offline_web);
        offlineWebSize = (TextView) findViewById(R.id.offline_web_size);
        lineSavedArchive = findViewById(R.id.line_saved_archive);
        operateView = (OperateView) findViewById(R.id.rl_operate);
        downloadView = new DownloadView(this);
        // Page order matters: index 0 is the task list and index 1 is the scroll-wrapped category
        // view, matching the title order set below.
        List<View> viewList = new ArrayList<View>();
        viewList.add(downloadView);
        final ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(getResources().getColor(R.color.common_bg_color_5));
        fileClassifyView = new FileClassifyView(this);
        scrollView.addView(fileClassifyView);
        viewList.add(scrollView);

        viewPager = (CommonTabViewPager) findViewById(R.id.view_pager);
        viewPager.setStyle(1);
        viewPager.setPageViews(viewList);
        // Titles pair with viewList by position, so adding a page needs a title at the same index.
        List<String> titleList = Arrays.asList(getString(R.string.download), getString(R.string.download_tab_file));
        viewPager.setTitles(titleList);
        viewPager.setOnPageChangedListener(new DownloadPageChangeListener(this));

        // Registration lets onHidePopup receive HidePopupEvent on the main thread; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        changedFileList = getIntent().getStringArrayListExtra("changed_file_list");
        if (changedFileList == null) {
            changedFileList = new ArrayList<>();
        }
        // The SoftReference lets the handler reach the activity without holding it strongly; the
        // callbacks check for a cleared reference.
        queryHandler = new DownloadQueryHandler(this, new SoftReference<DownloadActivity>(this));
        downloadView.initAdapter();
        downloadView.setDownloadUIDelegate(this);
        // Disk space figures are computed on the IO thread rather than during layout.
        ThreadManager.postIo(new DiskSpaceRunnable(this));

        // On every open, an app-wide broadcast sends HAS_DOWNLOADING_TASK with the value false.
        Intent intent2 = new Intent("com.velvotro.browser.action_has_downloading_task");
        intent2.putExtra("HAS_DOWNLOADING_TASK", false);
        JuziApp.getInstance().sendBroadcast(intent2);
        // Subscribes to the onSettingChanged callbacks; removeListener in onDestroy balances this.
        AppConfig.getInstance().addListener(this);

        lineSavedArchive.setOnClickListener(this);
        findViewById(R.id.imageview_setting).setOnClickListener(this);
        findViewById(R.id.imageview_open_goDownloader).setOnClickListener(this);
        operateView.setListener(this);
        // Routes the check-all control into onClick alongside the other buttons.
        operateView.getCheckAllView().setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (downloadView != null) {
            downloadView.unregister();
        }
        AppConfig.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_setting: {
                startActivity(new Intent(this, SettingDownloadActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                lastActionLabel = "下载设置按钮";
                break;
            }
            case R.id.imageview_open_goDownloader: {
                // If the package is installed and enabled, it is launched in a new task; a null
                // launch intent does nothing.
                if (PackageUtils.isPackageEnabled(this, goDownloaderPackage)) {
                    lastActionLabel = "打开GoDownload";
                    Intent intent = getPackageManager().getLaunchIntentForPackage(goDownloaderPackage);
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    lastActionLabel = "下载了GoDownload";
                    final String godownloader = "https://apps.example/apk/downloader.apk";

                    // add returns a record for the URL or null. A null result leaves
                    // ownStartDownload true, so a fresh download is started through
                    // DownloadStarter below.
                    DownloadItemInfo downloadItemInfo = DownloadManager2.getInstance().add(godownloader);
                    // Every listed status case clears this flag, so only a null record or an
                    // unlisted status reaches start2.
                    boolean ownStartDownload = true;
                    if (null != downloadItemInfo) {
                        int downloadOwnStatus = downloadItemInfo.mStatus;
                        switch (downloadOwnStatus) {
                            // 已完成
                            case 8:
                                // For status 8, a regular file at mFilePath is installed;
                                // otherwise anything left at that path is deleted and the task is
                                // restarted by id.
                                File file = new File(downloadItemInfo.mFilePath);
                                if (file.isFile()) {
                                    ownStartDownload = false;
                                    // 安装
                                    lastActionLabel = "安装GoDownload";
                                    FileTypeUtils.installApk(file, this);
                                } else {
                                    ownStartDownload = false;
                                    if (file.exists()) {
                                        file.delete();
                                    }

                                    // 需要重新下载
                                    lastActionLabel = "下载了GoDownload";
                                    DownloadManager2.getInstance().restart(downloadItemInfo.mId);
                                }
                                break;
                            // 已暂停
                            case 4:
                                // Reason codes 12, 11 and 13 go straight to retry. Other paused
                                // items are checked in order: free space, then connectivity, then
                                // Wi-Fi.
                                if (downloadItemInfo.mReason == 12
                                        || downloadItemInfo.mReason == 11
                                        || downloadItemInfo.mReason == 13) {
                                    ownStartDownload = false;
                                    DownloadManager2.getInstance().retry(downloadItemInfo.mId);
                                } else if (!DownloadSpaceUtils.hasEnoughSpace(downloadItemInfo)) {
                                    ownStartDownload = false;
                                    ToastManager.getInstance().showTextRes(R.string.download_no_available_space);
                                } else if (!HttpUtils.isNetworkConnected(this)) {
                                    // With no network the item is paused again and a toast
                                    // explains why, instead of trying to resume.
                                    ownStartDownload = false;
                                    DownloadManager2.getInstance().pause(downloadItemInfo.mId);
                                    ToastManager.getInstance().showTextRes(R.string.net_no_connect);
                                } else {
                                    ownStartDownload = false;
                                    if (HttpUtils.isWifiConnected(this)) {
                                        // 继续下载
                                        toggleDownload(downloadItemInfo);
                                    } else {
                                        // On a non-Wi-Fi network, confirmation is asked only when
                                        // Wi-Fi-only is on and the URL is not in
                                        // NetworkTypeRegistry; the OK listener receives the item
                                        // to resume it.
                                        if (DownloadManager2.getInstance().onlyWifiDownload &&
                                                !NetworkTypeRegistry.getInstance().contains(downloadItemInfo.mUrl)) {
                                            // 切换网络提示
                                            CommonDialog confirmDialog = new CommonDialog(this, R.string
                                                    .net_changed_when_downloading);
                                            confirmDialog.setCancelButton(getString(R
                                                            .string.cancel),
                                                    new DismissOnlyClickListener(this, confirmDialog));
                                            confirmDialog.setOkButton(getString(R.string.download),
                                                    new DismissAndPostClickListener(this, confirmDialog,
                                                            downloadItemInfo));
                                            confirmDialog.show();
                                        } else {
                                            toggleDownload(downloadItemInfo);
                                        }
                                    }
                                }
                                break;
                            // 下载中
                            case 2:
                                // Status 2 starts nothing, so a second tap does not add a
                                // duplicate download.
                                ownStartDownload = false;
                                break;
                            default:
                                break;
                        }
                    }

                    if (ownStartDownload) {
                        // Fallback path: starts a new download of the URL with the
                        // "application/vnd.android" MIME type and empty extra fields.
                        DownloadStarter.getInstance().start2(JuziApp.getInstance(),
                                godownloader, "", "", "application/vnd.android", 0, "", "", false);
                    }
                }
                break;
            }
            case R.id.tv_check_all:
                // 全选
                boolean selectAll = !downloadView.isAllChecked();
                downloadView.setAllChecked(selectAll);
                operateView.setCheckedAll(selectAll);
                if (viewMorePopup != null) {
                    viewMorePopup.hide();
                }
                break;
            case R.id.btn_delete:
                // 删除
                showDeleteCheckedDialog();
                break;
            case R.id.line_saved_archive:
                // 打开离线网页
                startActivity(new Intent(this, SavedPageActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                lastActionLabel = "离线网页";
                break;
        }
    }

    /**
     * Pauses the task if the manager reports it as downloading, and calls restart for it
     * otherwise.
     */
    private static void toggleDownload(final DownloadItemInfo item) {
        if (DownloadManager2.getInstance().isDownloading(item.mId)) {
            DownloadManager2.getInstance().pause(item.mId);
        } else {
            DownloadManager2.getInstance().restart(item.mId);
        }
    }

    @Override
    public void onBackPressed() {
        // While the operation bar is shown, back leaves selection mode instead of closing the
        // screen.
        if (operateView.isOperateShown()) {
            exitSelectionMode();
            if (viewMorePopup != null) {
                viewMorePopup.hide();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the reverse slide animation applies to closing.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

    /**
     * Hides the popup, clears checks and editing, returns OperateView to its edit state, then
     * recounts so the bar shows the cleared selection.
     */
    public final void exitSelectionMode() {
        if (viewMorePopup != null) {
            viewMorePopup.hide();
        }
        downloadView.setAllChecked(false);
        downloadView.setAllEditing(false);
        operateView.showEdit();
        updateCheckedCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showDeleteCheckedDialog() {
        int checkedCount = downloadView.getCheckItemCount();
        boolean deleteAll = false;
        // deleteAll is true only when every task is checked, for example 3 checked out of 3 tasks;
        // it is handed to both button listeners.
        if (checkedCount == downloadView.getDownloadList().size()) {
            deleteAll = true;
        }
        checkedCount = downloadView.getCheckItemCount();
        CommonDialog dialog = new CommonDialog(
                this, "", getString(R.string.delete_checked_task, checkedCount));
        dialog.setTitleBarHeight();
        // Replaces the shared dialogContent, so the confirm methods read this dialog's checkbox.
        dialogContent = new DialogContentView(this);
        dialog.addContentView(dialogContent);

        dialog.setCancelButton(getString(R.string.cancel),
                new DismissFlagClickListener(this, deleteAll, dialog));
        dialog.setOkButton(getString(R.string.delete), new DismissAndRefreshClickListener(this, dialog, deleteAll));
        dialog.show();
    }

    /**
     * Shared by all three delete and clear dialogs; only the most recently built one is read, and
     * null is treated as unchecked.
     */
    DialogContentView dialogContent;

    /**
     * Single-item version of the delete dialog: the text is formatted with a count of 1, and OK
     * deletes only the given item.
     */
    protected final void showDeleteDialog(final DownloadItemInfo item) {
        CommonDialog dialog = new CommonDialog(
                this, "", getString(R.string.delete_checked_task, 1));
        dialog.setTitleBarHeight();
        dialogContent = new DialogContentView(this);
        dialog.addContentView(dialogContent);

        dialog.setCancelButton(getString(R.string.cancel),
                new SimpleDismissClickListener(this, dialog));
        dialog.setOkButton(getString(R.string.delete), new DismissAndDeleteClickListener(this, dialog, item));
        dialog.show();
    }

    /**
     * Pushes the current checked count to the operation bar; it is called after every selection
     * change in this class.
     */
    public final void updateCheckedCount() {
        int count = downloadView.getCheckItemCount();
        operateView.updateSelection(count);
    }

    @Override
    public final void onCompleted() {
        // Once the list has no items, selection mode is left and editing is disabled; any item
        // re-enables editing.
        if (!downloadView.hasItems()) {
            exitSelectionMode();
            operateView.setEditEnabled(false);
        } else {
            operateView.setEditEnabled(true);
        }
    }

    public final void showItemMenu(final DownloadItemInfo item) {
        // The array order fixes the position of each entry in the list dialog that
        // DownloadItemClickListener receives clicks from.
        final String[] itemTexts = {getString(R.string.delete),
                getString(R.string.share),
                getString(R.string.download_redownload),
                getString(R.string.download_rename),
                getString(R.string.download_detail)};
        DownloadItemClickListener listener = new DownloadItemClickListener(this, item);
        CommonListDialog itemDialog = new CommonListDialog(this);
        itemDialog.setItems(itemTexts, -1);
        itemDialog.setItemClickListener(listener);
        itemDialog.show();
    }

    public final void deleteCheckedItems() {
        deleteItems(downloadView.getCheckedItemList());
    }

    /**
     * Marker event with no data; posting it through EventBus hides the popup.
     */
    public static final class HidePopupEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHidePopup(HidePopupEvent event) {
        if (viewMorePopup != null) {
            viewMorePopup.hide();
        }
    }

    /**
     * A null or empty list does nothing. For each item, an existing file is deleted and its path
     * is passed to scanFile, and then restart is called with the item's id.
     */
    public final void deleteItems(List<DownloadItemInfo> downloadItemInfoList) {
        if (downloadItemInfoList != null && !downloadItemInfoList.isEmpty()) {
            for (int i = 0; i < downloadItemInfoList.size(); i++) {
                final DownloadItemInfo item = downloadItemInfoList.get(i);
                File file = new File(item.mFilePath);
                if (file.exists()) {
                    file.delete();
                    queryHandler.scanFile(file.getAbsolutePath());
                }
                DownloadManager2.getInstance().restart(item.mId);
            }
        }
    }

    public final void showRenameDialog(final DownloadItemInfo item) {
        // Items without a file path get no dialog.
        if (TextUtils.isEmpty(item.mFilePath)) return;
        CommonDialog renameDialog = new CommonDialog(this);
        renameDialog.setTitle(R.string.download_rename);
        renameDialog.setContentLayout(R.layout.dialog_rename);
        final EditText etName = (EditText) renameDialog.findViewById(R.id.et_name);
        // Splits at the last slash: "/sdcard/Download/a.apk" gives name "a.apk" and filePath
        // "/sdcard/Download/"; a path with no slash gives the whole path as name and an empty
        // filePath.
        String name = item.mFilePath.substring(item.mFilePath.lastIndexOf("/") + 1);
        final String filePath = item.mFilePath.substring(0, item.mFilePath.lastIndexOf("/") + 1);
        etName.setText(name);
        renameDialog.setOkListener(new FileRenameClickListener(this, etName, filePath, name, item, renameDialog));
        renameDialog
                .setCancelListener(new DismissDialogClickListener(this, renameDialog));
        renameDialog.show();

        // The name is selected 200 ms later, once the dialog is showing.
        ThreadManager.postMainDelayed(new SelectFileNameRunnable2(this, etName, name), 200);
    }

    /**
     * Turns on editing for every row and swaps in the operation bar, then shows the initial count.
     */
    @Override
    public final void onSelectionModeEntered() {
        downloadView.setAllEditing(true);
        operateView.showOperate();
        updateCheckedCount();
    }

    @Override
    public final void onSettingChanged(String key, int newValue) {
    }

    @Override
    public final void onSettingChanged(String key, boolean newValue) {
    }

    public static void onDataChanged() {
    }

    @Override
    public final void showViewMorePopup() {
        List<DownloadItemInfo> checkList = downloadView.getCheckedItemList();
        if (!checkList.isEmpty()) {
            // Exactly one checked item gives the full popup; two or more give compact mode. Both
            // are built around the first checked item.
            if (checkList.size() == 1) {
                // The popup is rebuilt with the current first checked item on every call.
                if (viewMorePopup != null) {
                    viewMorePopup.hide();
                }
                viewMorePopup = new DownloadMorePopup(this, checkList.get(0), operateView.getViewMore());
                viewMorePopup.setCompactMode(false);
                viewMorePopup.show();
            } else {
                if (viewMorePopup != null) {
                    viewMorePopup.hide();
                }
                viewMorePopup = new DownloadMorePopup(this, checkList.get(0), operateView.getViewMore());
                viewMorePopup.setCompactMode(true);
                viewMorePopup.show();
            }
        }
    }

    @Override
    public final void onSelectionCancelled() {
        exitSelectionMode();
    }

    @Override
    public final void onDeleteChecked() {
        if (viewMorePopup != null) {
            viewMorePopup.hide();
        }
        showDeleteCheckedDialog();
    }

    @Override
    public final void onClearAllRequested() {
        CommonDialog dialog = new CommonDialog(
                this, "", getString(R.string.clear_all_2));
        dialog.setTitleBarHeight();
        dialogContent = new DialogContentView(this);
        dialog.addContentView(dialogContent);

        dialog.setCancelButton(getString(R.string.cancel),
                new CloseDialogClickListener(this, dialog));
        dialog.setOkButton(getString(R.string.delete), new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void shareSelectedUrl() {
        final List<DownloadItemInfo> itemList = downloadView.getCheckedItemList();
        if (!itemList.isEmpty()) {
            String url = itemList.get(0).mUrl;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareExtra = url;
            if (!TextUtils.isEmpty(url)) {
                shareExtra = shareExtra + " " + getString(R.string.download_share_from);
            } else {
                shareExtra = getString(R.string.download_share_from);
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareExtra);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_download_url)));
        }
    }

    public final int getDownloadCount() {
        return downloadView.getDownloadList().size();
    }

    @Override
    public final void onSettingChanged(String str, String str2) {
        // Only file_count_changed is handled; the value "all" is ignored, and any other value is
        // processed by SavePathRunnable on the IO handler.
        if ("file_count_changed".equals(str)) {
            if ("all".equals(str2)) {
                return;
            }
            ThreadManager.getIoHandler().post(new SavePathRunnable(this, str2));
        }
    }

    // 删除选中的任务，按对话框中的勾选决定是否同时删除文件
    static void confirmDeleteChecked(DownloadActivity activity) {
        // A missing dialogContent counts as unchecked, so only the tasks are removed and the files
        // stay.
        boolean deleteFile = activity.dialogContent != null ? activity.dialogContent.isChecked() : false;
        activity.downloadView.deleteChecked(deleteFile);
        JuziApp.getInstance().sendBroadcast(new Intent("com.velvotro.browser.download_update_list"));
        activity.exitSelectionMode();
    }

    /**
     * Same flow as confirmDeleteChecked for one item: it deletes per the checkbox, broadcasts the
     * list update and leaves selection mode.
     */
    static void confirmDeleteItem(DownloadActivity activity, DownloadItemInfo item) {
        boolean deleteFile = activity.dialogContent != null ? activity.dialogContent.isChecked() : false;
        activity.downloadView.deleteItem(item, deleteFile);
        JuziApp.getInstance().sendBroadcast(new Intent("com.velvotro.browser.download_update_list"));
        activity.exitSelectionMode();
    }

    /**
     * Clears every task, removing files only when the dialog checkbox is ticked, then broadcasts
     * the list update and leaves selection mode.
     */
    static void confirmClearAll(DownloadActivity activity) {
        boolean deleteFile = activity.dialogContent != null ? activity.dialogContent.isChecked() : false;
        activity.downloadView.deleteAll(deleteFile);
        JuziApp.getInstance().sendBroadcast(new Intent("com.velvotro.browser.download_update_list"));
        activity.exitSelectionMode();
    }

    /**
     * Shares the item's file using its media type; a null item does nothing.
     */
    static void shareFile(DownloadActivity activity, DownloadItemInfo item) {
        if (item != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(item.mMediaType);
            Uri contentUri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".fileProvider", new File(item.mFilePath));
            // Both puts use EXTRA_STREAM, so the later content URI replaces the file URI and is
            // what the chooser receives.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(item.mFilePath)));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_download_url)));
        }
    }

    /**
     * With no focused view, a fresh View is used so that there is still a view to take the window
     * token from.
     */
    static void hideSoftInput(DownloadActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            focusView = new View(activity);
        }
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * Forwards each completed database operation to onDataChanged, but only while the activity is
     * still reachable through the SoftReference.
     */
    static final class DownloadQueryHandler extends DatabaseQueryHandler {

        private SoftReference<DownloadActivity> activityRef;

        DownloadQueryHandler(Context context, SoftReference<DownloadActivity> activity) {
            super(context);
            activityRef = activity;
        }

        @Override
        protected final void onInsertComplete(int token, Object cookie, Uri uri) {
            // A cleared reference skips the callback.
            DownloadActivity activity = activityRef.get();
            if (null != activity) {
                DownloadActivity.onDataChanged();
            }
        }

        @Override
        protected final void onDeleteComplete(int token, Object cookie, int result) {
            DownloadActivity activity = activityRef.get();
            if (null != activity) {
                DownloadActivity.onDataChanged();
            }
        }

        @Override
        protected final void onUpdateComplete(int token, Object cookie, int result) {
            DownloadActivity activity = activityRef.get();
            if (null != activity) {
                DownloadActivity.onDataChanged();
            }
        }

        @Override
        protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
            DownloadActivity activity = activityRef.get();
            if (null != activity) {
                DownloadActivity.onDataChanged();
            }
        }
    }

}
