/*
 * Shows the files of one category, chosen by the "type" extra, in a category-specific
 * AbstractFileListView above a bottom bar that starts edit mode. Edit mode swaps that bar for a
 * FileDetailOperateView, whose actions are delivered to the list view. Moving files goes through
 * ChooseDirActivity: selected items are encoded as "id--path", and on return each file is moved
 * and its new path handed to the operate view as MediaStore values. For the zip category, a header
 * shows a count of entries in the sniffer download folder, recomputed on every resume.
 */
package com.velvotro.browser.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.download.download.FileDetailOperateView;
import com.velvotro.browser.download.view.AbstractFileListView;
import com.velvotro.browser.download.view.ApkListView;
import com.velvotro.browser.download.view.AudioListView;
import com.velvotro.browser.download.view.DocListView;
import com.velvotro.browser.download.view.ImageListView;
import com.velvotro.browser.download.view.UnknownFileListView;
import com.velvotro.browser.download.view.VideoListView;
import com.velvotro.browser.download.view.WebPageListView;
import com.velvotro.browser.download.view.ZipListView;
import com.velvotro.browser.download_refactor.util.FileUtils;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with AppConfig as a SettingChangeListener from onCreate until onDestroy; only string
 * settings trigger a refresh.
 */
public class FileClassifyDetailActivity extends LemonBaseActivity implements SettingChangeListener {

    private CommonTitleBar titleBar;

    /**
     * Built in onCreate from type. It is the operate view's listener and is unregistered from the
     * default EventBus in onDestroy.
     */
    AbstractFileListView listView;

    private String type;

    /**
     * Optional "file_path" extra; only the image list uses it, and only when it is non-empty.
     */
    private String filePath;

    private TextView emptyTextView;
    private ImageView emptyImageView;
    FileDetailOperateView operateView;

    private View emptyView;

    private View bottomEditView;

    private View editButton;

    private TextView uncompressCountText;

    private View uncompressFolderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_classify_detail_layout);

        // Paired with removeListener in onDestroy, so settings changes stop reaching this activity
        // once it is destroyed.
        AppConfig.getInstance().addListener(this);

        type = getIntent().getStringExtra("type");
        filePath = getIntent().getStringExtra("file_path");
        LinearLayout rootView = (LinearLayout) findViewById(R.id.file_classify_root);
        titleBar = (CommonTitleBar) findViewById(R.id.file_classify_titlebar);
        operateView = new FileDetailOperateView(this);

        bottomEditView = LayoutInflater.from(this).inflate(R.layout.common_bottom_edit, null);
        editButton = bottomEditView.findViewById(R.id.btn_edit);
        // Stays disabled until updateEmptyView reports at least one file.
        editButton.setEnabled(false);
        editButton.setOnClickListener(new FileClassifyRefreshListener(this));
        this.bottomEditView = bottomEditView;
        FrameLayout commonFrameView = new FrameLayout(this);

        //处理缺省页
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_filelist_empty, commonFrameView, false);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.iv_empty);
        // Hidden until updateEmptyView is told the category has no files.
        emptyView.setVisibility(View.GONE);
        commonFrameView.addView(emptyView);

        // Each case picks the title string and the list implementation for one category; the image
        // list also receives filePath when one was given.
        switch (type) {
            case "image":
                titleBar.setTitle(R.string.file_classify_image);
                listView = new ImageListView(this);
                if (!TextUtils.isEmpty(filePath)) {
                    ((ImageListView) listView).setFilePath(filePath);
                }
                break;
            case "video":
                titleBar.setTitle(R.string.navigate_title_video);
                listView = new VideoListView(this);
                break;
            case "audio":
                titleBar.setTitle(R.string.navigate_title_music);
                listView = new AudioListView(this);
                break;
            case "doc":
                titleBar.setTitle(R.string.file_classify_document);
                listView = new DocListView(this);
                break;
            case "apk":
                titleBar.setTitle(R.string.file_classify_apk);
                listView = new ApkListView(this);
                break;
            case "zip_file":
                titleBar.setTitle(R.string.file_classify_zip_file);
                listView = new ZipListView(this);
                break;
            case "other":
                titleBar.setTitle(R.string.file_classify_other);
                listView = new UnknownFileListView(this);
                break;
            case "web_page":
                titleBar.setTitle(R.string.offline_web_title);
                listView = new WebPageListView(this);
                break;
            default:
                break;
        }
        // Routes the operate view's button actions to the chosen list view.
        operateView.setOperateListener(listView);
        commonFrameView.addView(listView);
        // Zero height with weight 1 makes the list frame fill whatever vertical space the header,
        // bottom bar and operate view leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        //提取压缩包目录类型
        this.uncompressFolderView = LayoutInflater.from(this).inflate(R.layout.layout_uncompress_folder, rootView, false);
        this.uncompressCountText = (TextView) uncompressFolderView.findViewById(R.id.uncompress_count);
        uncompressFolderView.setOnClickListener(new OpenDecompressFolderListener(this));
        // Children are added in the order they are laid out in the LinearLayout root: zip-folder
        // header, list frame, bottom edit bar, operate view.
        rootView.addView(uncompressFolderView);
        rootView.addView(commonFrameView, params);
        rootView.addView(bottomEditView);
        rootView.addView(operateView);

        titleBar.setOnBackListener(new FileClassifyBackClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume, which runs afterwards, read the new type and
        // file_path extras.
        setIntent(intent);
    }

    /**
     * Opens the screen for one category without a file_path extra.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FileClassifyDetailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the extras so that an intent delivered through onNewIntent updates type and
        // filePath.
        if (null != getIntent()) {
            type = getIntent().getStringExtra("type");
            filePath = getIntent().getStringExtra("file_path");
        }
        // Only the zip category shows the header. Its number is the size of
        // DecompresstionFolderActivity.buildFileList for the sniffer download directory.
        if ("zip_file".equals(type)) {
            uncompressFolderView.setVisibility(View.VISIBLE);
            String path = StoragePaths.getInstance().getSnifferDownloadDir();
            int count = DecompresstionFolderActivity.buildFileList(path).size();
            if (count < 0) {
                count = 0;
            }
            this.uncompressCountText.setText(String.valueOf(count));
        } else {
            uncompressFolderView.setVisibility(View.GONE);
        }
    }

    /**
     * Enters edit mode by showing the operate view configured for the current type and hiding the
     * bottom edit bar; exitEditMode and showBottomBar reverse this.
     */
    public final void resetForType() {
        operateView.show(type);
        bottomEditView.setVisibility(View.GONE);
    }

    public final void exitEditMode() {
        operateView.hide();
        showBottomBar();
    }


    @Override
    public void onBackPressed() {
        // In edit mode, back is handled in two stages: a showing operation dialog on the list is
        // closed first and edit mode stays; a later press leaves edit mode. Outside edit mode the
        // default back behaviour applies.
        if (operateView.isShown()) {
            if (listView.mOperationDialog != null && listView.mOperationDialog.isShowing()) {
                listView.mOperationDialog.dismiss();
                listView.mOperationDialog.hide();
                return;
            }
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    public final void applyOperateType() {
        operateView.updateButtons(type);
    }

    /**
     * Encodes each selection as id + "--" + path, e.g. id 7 with path /sdcard/a.jpg becomes
     * "7--/sdcard/a.jpg", which onActivityResult splits apart again.
     */
    public final void chooseDestination(List<? extends BaseFileClass> selectedDatas) {
        ArrayList<String> selectedPaths = new ArrayList<String>();
        for (BaseFileClass data : selectedDatas) {
            selectedPaths.add(data.getId() + "--" + data.getPath());
        }
        Intent intent = new Intent(this, ChooseDirActivity.class);
        // The chooser opens at the storage root; request code 100 is the one onActivityResult
        // checks for.
        intent.putExtra("key_current_down_folder", StoragePaths.getInstance().getStorageRoot());
        intent.putExtra("key_down_type", 0);
        intent.putStringArrayListExtra("old_paths", selectedPaths);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        // Edit mode is left right away, before the chooser returns.
        exitEditMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only result code 200 for request 100. The encoded list is read back from the
        // result under "old_paths", and a missing "dest_path" cancels the whole move.
        if (resultCode == 200 && requestCode == 100) {
            ArrayList<String> srcPaths = data.getStringArrayListExtra("old_paths");
            String destPath = data.getStringExtra("dest_path");
            if (destPath == null) {
                return;
            }
            for (int i = 0; i < srcPaths.size(); i++) {
                // A limit of 2 splits only at the first separator, so a path containing "--"
                // survives: "7--/sdcard/x--y.txt" gives id "7" and path "/sdcard/x--y.txt".
                String[] item = srcPaths.get(i).split("--", 2);
                if (item[0] != null && item[1] != null) {
                    long id = Long.parseLong(item[0]);
                    String oldpath = item[1];
                    File file = new File(oldpath);
                    String newpath = FileUtils.joinPath(destPath, file.getName());
                    // A file already in the destination folder is skipped rather than moved onto
                    // itself.
                    if (oldpath.equals(newpath)) continue;
                    boolean result = FileUtils.moveFile(oldpath, newpath);
                    if (result) {
                        try {
                            // The row URI is the external files content URI with the stored id
                            // appended. Moving keeps the file name, so DISPLAY_NAME keeps the old
                            // name and only DATA gets the new path.
                            Uri contentUri = MediaStore.Files.getContentUri("external");
                            Uri updateUrl = ContentUris.withAppendedId(contentUri, id);
                            ContentValues values = new ContentValues(3);
                            values.put(MediaStore.Files.FileColumns.DATA, newpath);
                            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
                            operateView.notifyInserted(updateUrl, values);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Boolean and int settings are ignored; only the string variant refreshes the operate view.
     */
    @Override
    public final void onSettingChanged(String tag, boolean newValue) {
    }

    @Override
    public final void onSettingChanged(String tag, int newValue) {
    }

    @Override
    public final void onSettingChanged(String tag, String newValue) {
        operateView.notifyRefresh();
    }

    @Override
    protected void onDestroy() {
        AppConfig.getInstance().removeListener(this);
        EventBus.getDefault().unregister(listView);
        super.onDestroy();
    }

    /**
     * Shows the empty page only when zeroFile is true, chooses its image by type, and enables the
     * edit button only when files exist.
     */
    public final void updateEmptyView(boolean zeroFile) {
        this.emptyView.setVisibility(zeroFile ? View.VISIBLE : View.GONE);

        ImageView imageView = this.emptyImageView;
        // Stays 0 when type matches none of the cases.
        int resId = 0;
        switch (type)
        {
            case "apk":
                resId = R.drawable.apk_empty;
                break;
            case "audio":
                resId = R.drawable.music_empty;
                break;
            case "doc":
                resId = R.drawable.documents_empty;
                break;
            case "image":
                resId = R.drawable.photo_empty;
                break;
            case "other":
                resId = R.drawable.others_empty;
                break;
            case "video":
                resId = R.drawable.video_empty;
                break;
            case "web_page":
                resId = R.drawable.offline_website_empty;
                break;
            case "zip_file":
                resId = R.drawable.rar_empty;
                break;

        }
        imageView.setImageResource(resId);
        editButton.setEnabled(!zeroFile);
    }

    public final View getMoreView() {
        return operateView.getViewMore();
    }

    /**
     * Hides the operate view and shows the bottom edit bar again, which is the normal, non-editing
     * layout.
     */
    public final void showBottomBar() {
        operateView.setVisibility(View.GONE);
        bottomEditView.setVisibility(View.VISIBLE);
    }

    static void noop() {
    }


}
