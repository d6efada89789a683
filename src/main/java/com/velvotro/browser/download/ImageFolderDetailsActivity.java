/*
 * Shows the images of one media folder in a grid and lets the user select, delete, move or rename
 * them. onStart reads the folder id from the intent, builds the grid adapter and an
 * ImageQueryHandler, and asks the handler to load the folder; its query callback fills the
 * adapter. Edit mode shows the bottom bar, and the adapter's selection map keyed by file path
 * drives delete, more and select-all. Deletes and moves first change the files on disk, then run
 * an asynchronous media store delete or update whose completion callback reloads the folder, so
 * the grid always comes from a fresh query.
 */
package com.velvotro.browser.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.bean.ImageItemInfo;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.database.DatabaseQueryHandler;
import com.velvotro.browser.download.download.ImageMorePopup;
import com.velvotro.browser.download_refactor.util.FileUtils;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.MediaCounter;
import com.velvotro.browser.utils.MediaCursorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFolderDetailsActivity extends LemonBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SelectionListener {

    private static final String TAG = "ImageFolderDetailsActivity";

    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };

    private GridView gridView;
    private View editLayout;
    private View editButton;
    private View bottomBar;
    private TextView allSelectText;
    private TextView deleteText;
    private TextView moreText;
    private TextView completeText;
    /**
     * Media store folder id taken from the intent; it is -1 when the extra is missing and is
     * reused by every reload after a delete or update.
     */
    private long folderId;
    private String folderName;
    /**
     * Whether the last select-all press selected every item; the all-select button and
     * updateSelectState both write it, and exitEditMode resets it.
     */
    private boolean allSelected;

    ImageSelectionAdapter imageAdapter;

    CommonCheckBox1 checkAll;//底部右侧全选

    //图片的更多弹窗
    ImageMorePopup imageMorePopup = null;

    /**
     * Created again on each onStart; its callbacks update the grid and reload this folder.
     */
    ImageQueryHandler queryHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_folder_details);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        folderId = intent.getLongExtra("folder_id", -1);
        folderName = intent.getStringExtra("folder_name");
        new StringBuilder("folder_id = ").append(folderId).append(" folder_name = ").append(folderName);

        gridView = (GridView) findViewById(R.id.gridview);
        queryHandler = new ImageQueryHandler(getApplicationContext());
        imageAdapter = new ImageSelectionAdapter(getApplicationContext(), this);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);

        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(folderName);
        titleBar.setOnBackListener(new BackButtonListener(this));
        bottomBar = findViewById(R.id.bottom_operate_bar);
        // The bottom bar stays hidden until edit mode, and delete and more stay disabled until
        // updateSelectState reports a selection.
        bottomBar.setVisibility(View.GONE);
        allSelectText = (TextView) bottomBar.findViewById(R.id.bm_allselect);
        checkAll = (CommonCheckBox1) bottomBar.findViewById(R.id.cb_check_all);
        deleteText = (TextView) bottomBar.findViewById(R.id.bm_delete);
        moreText = (TextView) bottomBar.findViewById(R.id.bm_more);
        completeText = (TextView) bottomBar.findViewById(R.id.bm_complete);
        deleteText.setEnabled(false);
        moreText.setEnabled(false);
        allSelectText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        completeText.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        editLayout = findViewById(R.id.bottom_edit_layout);
        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(this);
        loadFolder(folderId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    private void loadFolder(long folderId) {
        queryHandler.loadFolder(folderId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bm_allselect:
                // 全选
                if (null != imageMorePopup) {
                    imageMorePopup.hide();
                }
                // Toggles on allSelected: the first press fills the selection with every item, the
                // next clears it. Only clearSelection reports back through updateSelectState;
                // selectAll does not.
                if (!allSelected) {
                    allSelectText.setText(R.string.check_all);
                    imageAdapter.selectAll();
                    allSelected = true;
                    checkAll.setChecked(true);
                } else {
                    imageAdapter.clearSelection();
                    checkAll.setChecked(false);
                    allSelected = false;

                }
                break;
            case R.id.bm_delete:
                // 删除
                if (null != imageMorePopup) {
                    imageMorePopup.hide();
                }
                // Deletion runs only after the user confirms; the OK button gets a
                // DismissRefreshListener bound to this activity and dialog.
                CommonDialog dialog = new CommonDialog(
                        this, "",
                        getString(R.string.file_delete_hint));
                dialog.setTitle(getString(R.string.delete));
                dialog.setCancelButton(getString(R.string.cancel),
                        new DismissDialogListener(this, dialog));
                dialog.setOkButton(getString(R.string.delete),
                        new DismissRefreshListener(this,
                                dialog));
                dialog.show();
                break;
            case R.id.bm_more:
                // 更多
                List<ImageItemInfo> infos = new ArrayList<>();
                // Exactly one selected item opens the popup as type 0 (compact mode off); any
                // other count sends every selected item as type 1 (compact mode on).
                if (imageAdapter.getSelectedItems().size() == 1) {
                    infos.add(imageAdapter.getSelectedItems().entrySet().iterator().next().getValue());
                    // 单选事件
                    showMorePopup(0, infos);

                } else {
                    for (Map.Entry<String, ImageItemInfo> entry : imageAdapter.getSelectedItems().entrySet()) {
                        infos.add(entry.getValue());
                    }
                    showMorePopup(1, infos);
                }
                break;
            case R.id.bm_complete:
                exitEditMode();
                break;
            // The edit button toggles select mode; leaving it through setSelectMode(false) also
            // empties the selection.
            case R.id.btn_edit:
                if (!imageAdapter.isSelectMode()) {
                    bottomBar.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    imageAdapter.setSelectMode(true);

                } else {
                    bottomBar.setVisibility(View.GONE);
                    editLayout.setVisibility(View.VISIBLE);
                    imageAdapter.setSelectMode(false);
                }
                break;
            case R.id.cb_check_all:
                //底部右侧
                if (null != imageMorePopup) {
                    imageMorePopup.hide();
                }
                // The bottom-right checkbox forwards to the all-select text, so both share one
                // toggle path.
                allSelectText.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Lazily creates a single popup anchored to the more button and reuses it; an unknown type
     * skips the setup but still shows a popup created earlier.
     */
    private void showMorePopup(int type, List<ImageItemInfo> imageItemInfos) {
        switch (type) {
            case 0:
                if (null == imageMorePopup) {
                    imageMorePopup = new ImageMorePopup(this, moreText);
                }
                imageMorePopup.setImages(imageItemInfos);
                imageMorePopup.setCompactMode(false);
                break;
            case 1:
                if (null == imageMorePopup) {
                    imageMorePopup = new ImageMorePopup(this, moreText);
                }
                imageMorePopup.setImages(imageItemInfos);
                imageMorePopup.setCompactMode(true);
                break;
            default:
                break;
        }
        if (null != imageMorePopup) {
            imageMorePopup.show();
        }
    }


    /**
     * Grid adapter holding the folder's images and the set of selected ones.
     */
    final class ImageSelectionAdapter extends BaseAdapter {

        List<ImageItemInfo> items;
        private boolean selectMode;
        /**
         * Selected items keyed by file path, so two entries with the same path count as one
         * selection.
         */
        Map<String, ImageItemInfo> selected;

        SelectionListener selectionListener;
        private Context context;
        private LayoutInflater inflater;
        final ImageFolderDetailsActivity activity = ImageFolderDetailsActivity.this;

        public ImageSelectionAdapter(Context context, SelectionListener selectionListener) {
            this.context = context;
            items = null;
            inflater = LayoutInflater.from(context);
            selected = new HashMap<>();
            this.selectionListener = selectionListener;
        }

        public final boolean isSelectMode() {
            return selectMode;
        }

        public final Map<String, ImageItemInfo> getSelectedItems() {
            return selected;
        }

        final class ViewHolder {
            ImageView icon;
            CommonCheckBox1 checkBox;
        }

        /**
         * Paths in grid order, so a position in the grid indexes the same image in this list.
         */
        public final List<String> getPaths() {
            List<String> paths = new ArrayList<>();
            for (ImageItemInfo item : items) {
                paths.add(item.getPath());
            }
            return paths;
        }

        /**
         * Copies the list into the adapter's own list; null leaves the grid empty.
         */
        public final void setItems(List<ImageItemInfo> list) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            if (list != null) {
                this.items.addAll(list);
            }
            notifyDataSetChanged();
        }

        public final void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
            if (!selectMode) {
                this.selected.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Does nothing on an empty grid; otherwise it rebuilds the map from every item.
         */
        public final void selectAll() {
            if (getCount() == 0) {
                return;
            }
            this.selected.clear();
            for (ImageItemInfo item : this.items) {
                this.selected.put(item.getPath(), item);
            }
            notifyDataSetChanged();
        }

        public final void clearSelection() {
            if (getCount() == 0) {
                return;
            }
            this.selected.clear();
            notifyDataSetChanged();
            this.selectionListener.updateSelectState(false, false);
        }

        @Override
        public final int getCount() {
            return items != null && !items.isEmpty() ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return (items == null || items.isEmpty()) ? null : items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Uses the image's media store id, so grid ids match the rows that delete and update
            // target.
            return (items == null || items.isEmpty()) ? 0 : items.get(position).getId();
        }

        final int getSelectedCount() {
            return this.selected.size();
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.file_image_item_list_item, viewGroup, false);
                viewHolder.icon = (ImageView) view.findViewById(R.id.image_item_icon);
                viewHolder.checkBox = (CommonCheckBox1) view.findViewById(R.id.image_item_checkbox);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The checkbox is shown only in select mode, and its listener is replaced before its
            // state is restored, so a recycled cell never keeps the previous image's listener.
            final ImageItemInfo imageItemInfo = items.get(i);
            Glide.with(context)
                    .load(new File(imageItemInfo.getPath()))
                    .centerCrop().into(viewHolder.icon);
            viewHolder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);

            viewHolder.checkBox.setOnCheckedChangedListener(new ImageItemCheckListener(this, imageItemInfo));
            // The checked state comes from the selected map, not from the recycled view, so
            // scrolling shows the true selection.
            if (selected.containsKey(imageItemInfo.getPath())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            return view;
        }


    }

    /**
     * Encodes each image as "id--path" so the result can be mapped back to the media store row,
     * e.g. id 42 at /sdcard/DCIM/a.jpg becomes "42--/sdcard/DCIM/a.jpg". The chooser opens at the
     * storage root with request code 100.
     */
    public final void startChooseDir(List<ImageItemInfo> items) {
        List<String> oldPathString = new ArrayList<>();
        for (ImageItemInfo item : items) {
            oldPathString.add(item.getId() + "--" + item.getPath());
        }
        Intent intent = new Intent(this, ChooseDirActivity.class);
        String path = StoragePaths.getInstance().getStorageRoot();
        intent.putExtra("key_current_down_folder",
                path);
        intent.putExtra("key_down_type", 0);
        intent.putExtra("from",
                "图片");
        intent.putStringArrayListExtra("old_paths",
                (ArrayList<String>) oldPathString);
        this.startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 for request 100 is handled; a missing destination path ends it.
        if (resultCode == 200 && requestCode == 100) {
            List<String> oldPath = data.getStringArrayListExtra("old_paths");
            String dstPath = data.getStringExtra("dest_path");
            if (dstPath == null) {
                return;
            }
            for (int i = 0; i < oldPath.size(); i++) {
                // A limit of 2 splits only at the first "--", so a path that itself contains "--"
                // stays whole.
                String id_path[] = oldPath.get(i).split("--", 2);
                if (id_path[0] == null || id_path[1] == null) {
                    continue;
                }
                long item_id = Long.parseLong(id_path[0]);
                String oldFile = id_path[1];
                File file = new File(oldFile);
                // Keeps the file name and changes only the folder, e.g. /sdcard/DCIM/a.jpg moved
                // to /sdcard/Pictures becomes /sdcard/Pictures/a.jpg; when that equals the old
                // path the file is skipped.
                String dstFile = FileUtils.joinPath(dstPath, file.getName());
                if (!oldFile.equals(dstFile)) {
                    boolean result = FileUtils.moveFile(oldFile, dstFile);
                    if (result) {
                        try {
                            // The media store row is updated only after a successful move, so the
                            // database never points to a file that was not moved; each update's
                            // completion reloads the folder.
                            Uri updateItemUri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, item_id);
                            ContentValues values = new ContentValues(3);
                            values.put(MediaStore.Images.Media.DATA, dstFile); // 目标路径
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName()); // 目标文件名
                            queryHandler.startUpdate(1, null, updateItemUri, values, null,
                                    null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public final void showRenameDialog(ImageItemInfo info) {
        if (TextUtils.isEmpty(info.getPath())) {
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(R.string.download_rename);
        dialog.setContentLayout(R.layout.dialog_rename);
        EditText editText = (EditText) dialog.findViewById(R.id.et_name);
        String oldName = info.getName();
        // Keeps the folder part including the trailing slash, e.g. /sdcard/Pictures/a.jpg gives
        // /sdcard/Pictures/, for building the new path.
        String path = info.getPath().substring(0, info.getPath().lastIndexOf("/") + 1);
        editText.setText(oldName);
        dialog.setOkListener(new RenameFileListener(this, editText, oldName, dialog, path));
        dialog.setCancelListener(new DismissHideListener(this, dialog));
        dialog.show();
        // Posted 200 ms later on the main thread, after the dialog has been shown.
        ThreadManager.postMainDelayed(new SelectFileNameRunnable2(this, editText, oldName), 200L);
    }


    /**
     * Builds an SQL id list such as "(3,7,9)" for items with ids 3, 7 and 9. The list must not be
     * empty: deleteSelectedImages checks this before calling.
     */
    static String buildIdList(List<ImageItemInfo> list) {
        StringBuilder idList = new StringBuilder();
        idList.append("(");
        for (ImageItemInfo item : list) {
            idList.append(item.getId()).append(",");
        }
        idList.deleteCharAt(idList.lastIndexOf(","));
        idList.append(")");
        return idList.toString();
    }

    // Deletes the selected files from disk and removes their media store rows
    static void deleteSelectedImages(ImageFolderDetailsActivity activity) {
        if (activity.imageAdapter != null) {
            Map<String, ImageItemInfo> selectedItems = activity.imageAdapter.getSelectedItems();
            if (!selectedItems.isEmpty()) {
                List<ImageItemInfo> list = new ArrayList<>();
                for (Map.Entry<String, ImageItemInfo> entry : selectedItems.entrySet()) {
                    list.add(entry.getValue());
                }
                for (int i = 0; i < list.size(); i++) {
                    FileUtils.deleteFile(list.get(i).getPath());
                }
                String idList = buildIdList(list);
                activity.queryHandler.startDelete(2, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "_id in " + idList, null);
            }
        }
    }

    static void hideSoftInput(ImageFolderDetailsActivity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused it falls back to a new, unattached view, whose window token is
        // null.
        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus)
                .getWindowToken(), 0);
    }

    /**
     * Runs media store queries, updates and deletes and applies their results to this activity's
     * grid.
     */
    final class ImageQueryHandler extends DatabaseQueryHandler {
        public ImageQueryHandler(Context context) {
            super(context);
        }

        @Override
        protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor leaves the grid as it is. An empty result disables the edit button and
            // any other enables it.
            if (cursor != null) {
                List<ImageItemInfo> list = MediaCursorUtils.getImageItemList(cursor, this);
                editButton.setEnabled(!list.isEmpty());
                imageAdapter.setItems(list);
            }
        }

        @Override
        protected final void onUpdateComplete(int token, Object cookie, int result) {
            // Runs for every update, including each moved image, reloading the folder and
            // reporting a changed image count.
            ImageFolderDetailsActivity.this.loadFolder(folderId);
            AppConfig.getInstance().notifyFileCountChanged("image");
        }

        @Override
        protected final void onDeleteComplete(int token, Object cookie, int result) {
            // Leaves edit mode before reloading, so the selection of deleted items is dropped.
            exitEditMode();
            ImageFolderDetailsActivity.this.loadFolder(folderId);
            MediaCounter.removeSavedItem("image");
        }

    }

    /**
     * Returns the screen to browse mode: hides the bar, empties the selection through
     * setSelectMode(false) and closes any open popup.
     */
    public final void exitEditMode() {
        allSelectText.setText(R.string.check_all);
        bottomBar.setVisibility(View.GONE);
        editLayout.setVisibility(View.VISIBLE);
        imageAdapter.setSelectMode(false);
        allSelected = false;
        if (null != imageMorePopup) {
            imageMorePopup.hide();
        }
    }

    @Override
    public final void updateSelectState(boolean hasSelected, boolean selectedAll) {
        deleteText.setEnabled(hasSelected);
        moreText.setEnabled(hasSelected);
        allSelected = selectedAll;
        if (!allSelected) {
            allSelectText.setText(R.string.check_all);
        }
    }


    @Override
    public void onBackPressed() {
        // In select mode, back first closes an open popup, then leaves edit mode, and only a later
        // press leaves the activity.
        if (imageAdapter.isSelectMode()) {
            if (null != imageMorePopup && imageMorePopup.isShowing()) {
                imageMorePopup.dismiss();
                imageMorePopup.hide();
                return;
            }
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen drops edit mode, so it always comes back in browse mode.
        if (imageAdapter.isSelectMode()) {
            exitEditMode();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In select mode a tap flips the cell's checkbox instead of opening the image.
        if (imageAdapter.isSelectMode()) {
            CommonCheckBox1 checkBox = (CommonCheckBox1) view.findViewById(R.id.image_item_checkbox);
            checkBox.setChecked(!checkBox.isChecked());//反转
            if (null != imageMorePopup) {
                imageMorePopup.hide();
            }
        } else {
            // Opens the gallery at the tapped position with every path in grid order.
            ImageGalleryActivity.start(this, position, (ArrayList<String>) imageAdapter.getPaths());
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        allSelectText.setText(R.string.check_all);
        bottomBar.setVisibility(View.VISIBLE);
        imageAdapter.setSelectMode(true);
        editLayout.setVisibility(View.GONE);

        if (imageAdapter.isSelectMode()) {
            CommonCheckBox1 checkBox = (CommonCheckBox1) view.findViewById(R.id.image_item_checkbox);
            checkBox.setChecked(true);//设置为选中
        }

        return true;
    }
}
