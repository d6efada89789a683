/*
 * Base list view for one category of local files shown inside a FileClassifyDetailActivity. It
 * asks a DatabaseQueryHandler to load rows for the category key returned by getFileType().
 * Subclasses turn the resulting cursor into beans and build and bind the row views. An edit mode
 * lets rows be checked and then deleted, shared, renamed or moved. Query completions are handed to
 * a runnable on the IO thread, while update and delete completions clear MediaCounter's saved
 * entry for the category and reload the list. Rename and move requests arrive as FileEvent posts
 * on EventBus, delivered on the main thread.
 */
package com.velvotro.browser.download.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.callback.CheckableListActions;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.common.ui.CommonListDialog;
import com.velvotro.browser.database.DatabaseQueryHandler;
import com.velvotro.browser.download.FileClassifyDetailActivity;
import com.velvotro.browser.download.download.FileMorePopup;
import com.velvotro.browser.download_refactor.util.FileUtils;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.MediaCounter;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the bean type, the row view, cursor parsing and the category key. The view
 * must be created with a FileClassifyDetailActivity as its context.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractFileListView<BEAN extends BaseFileClass> extends ListView implements CheckableListActions.CheckableListEditor {

    private static final String TAG = "AbstractFileListView";
    protected FileClassifyDetailActivity mActivity;

    /**
     * Set by enterEditMode and exitEditMode, read through isEditing.
     */
    private boolean mEditing;

    protected FileListAdapter mAdapter;
    /**
     * Holds the popup most recently built by showOperationMenu and is null until then. It is
     * hidden before bulk check changes and before delete, because it was built from an earlier
     * checked list.
     */
    public FileMorePopup mOperationDialog;

    protected DatabaseQueryHandler mQueryHandler;

    /**
     * True during a touch scroll or fling. It is passed to bindView so rows bound mid-scroll can
     * skip heavy work and be rebound when scrolling goes idle.
     */
    protected boolean mScrolling;
    /**
     * Together with mVisibleItemCount, these are the last values reported by onScroll, used to
     * find which rows to rebind once scrolling stops.
     */
    protected int mFirstVisibleItem;
    protected int mVisibleItemCount;
    protected int mSortMode;

    public AbstractFileListView(Context context) {
        this(context, null);
    }

    public AbstractFileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration lets onReceiveEvent get FileEvent posts.
        EventBus.getDefault().register(this);
        // The cast throws ClassCastException unless the context is a FileClassifyDetailActivity.
        mActivity = (FileClassifyDetailActivity) getContext();
        // The handler holds only a soft reference to this view, so its completion callbacks return
        // early once the view has been collected.
        mQueryHandler = new FileQueryHandler(getContext(), new SoftReference<>(this));
        mAdapter = new FileListAdapter(getContext());
        setAdapter(mAdapter);
        // The adapter doubles as the scroll listener so it can track mScrolling and the visible
        // range.
        setOnScrollListener(mAdapter);
        // loadData calls the abstract getFileType from inside this constructor, before any
        // subclass fields are initialized. The subclasses shown return constants, so this works
        // for them.
        loadData();
        // The listener fields are set by field initializers, which run after super() and before
        // this body, so they are already non-null here.
        setOnItemClickListener(mItemClickListener);
        setOnItemLongClickListener(mItemLongClickListener);
    }

    /**
     * Opens the row at position with an intent built by FileTypeUtils for the list's category. The
     * method returns after startActivity only when the path exists as a regular file; every other
     * path ends at the toast.
     */
    protected void openFile(int position) {
        try {
            BEAN bean = (BEAN) mAdapter.getItem(position);
            if (bean.getPath() != null) {
                File file = new File(bean.getPath());
                if (file.exists() && file.isFile()) {
                    Intent intent = null;
                    String fileType = getFileType();
                    // Only the video, apk and audio keys build an intent here.
                    switch (fileType) {
                        case "video": // video
                            intent = FileTypeUtils.getVideoIntent(file);
                            break;

                        case "apk":  // apk
                            intent = FileTypeUtils.getApkIntent(file);
                            break;

                        case "audio": // music
                            intent = FileTypeUtils.getAudioIntent(file);
                            break;

                        default:
                            break;
                    }
                    getContext().startActivity(intent);
                    return;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the path is null, the file is missing or is not a regular file, or any step
        // above threw.
        ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
    }

    /**
     * Maps the category key to one loader on the query handler, and results arrive later through
     * onQueryComplete. A key not listed here, such as "web_page", starts no query.
     */
    protected void loadData() {
        String fileType = getFileType();
        switch (fileType) {
            case "apk":  // apk
                mQueryHandler.loadApk();
                break;

            case "audio": // music
                mQueryHandler.loadAudio();
                break;

            case "image": // image
                mQueryHandler.loadImage();
                break;

            case "video": //video
                mQueryHandler.loadVideo();
                break;

            case "zip_file": //zip
                mQueryHandler.loadZip();
                break;

            case "doc": // doc
                mQueryHandler.loadDoc();
                break;

            case "other": // others
                mQueryHandler.loadOther();
                break;

            default:
                break;
        }
    }

    protected abstract void bindView(View view, BEAN bfc, boolean scrollState);

    protected void onHide() {
    }

    /**
     * Delegates to the activity instead of resetting the list's state directly.
     */
    @Override
    public final void cancelEditMode() {
        mActivity.exitEditMode();
    }

    public final void showClearTip() {
        ToastManager.getInstance().showText("clear");
    }

    @Override
    public final void deleteChecked() {
        // Hides the popup first, because the checked list it was built from is about to be acted
        // on.
        if (mOperationDialog != null) {
            mOperationDialog.hide();
        }
        // The checked list is captured now and held by the confirm dialog's delete listener.
        confirmDelete(mAdapter.getCheckedItems());
    }

    protected abstract View createItemView(Context context);

    /**
     * Shows a cancel/delete dialog. Nothing is removed unless the delete button's
     * DeleteClickListener acts on the given beans.
     */
    protected final void confirmDelete(List<BEAN> beans) {
        CommonDialog dialog = new CommonDialog(getContext(), "", getResources().getString(R.string.file_delete_hint));
        dialog.setTitle(getResources().getString(R.string.delete));
        dialog.setCancelButton(getResources().getString(R.string.cancel), new DismissClickListener(this, dialog));
        dialog.setOkButton(getResources().getString(R.string.delete), new DeleteClickListener(this, dialog, beans));
        dialog.show();
    }

    /**
     * Deletes each path from disk first, then removes the matching MediaStore rows by id.
     * Returning early on an empty list keeps deleteFromMediaStore from ever getting an empty list.
     */
    protected void deleteFiles(List<BEAN> files) {
        if (files.isEmpty()) {
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            FileUtils.deleteFileOrDirectory(files.get(i).getPath());
        }
        deleteFromMediaStore(files);
    }

    /**
     * Builds an id list for a single delete. For example, beans with ids 5 and 9 give "(5,", then
     * "(5,9,", and after the trailing comma is dropped, "_id in (5,9)".
     */
    protected void deleteFromMediaStore(List<BEAN> files) {
        StringBuilder where = new StringBuilder();
        where.append("(");
        for (BEAN file : files) {
            where.append(file.getId());
            where.append(",");
        }
        where.deleteCharAt(where.lastIndexOf(","));
        where.append(")");
        // Token 2 marks the delete. Its completion, onDeleteComplete, exits edit mode and reloads
        // the list.
        mQueryHandler.startDelete(2, null, MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns._ID + " in " + where.toString(), null);
    }

    /**
     * Sets or clears every item's check flag and redraws once. On an empty list nothing happens
     * and the popup is left as it is.
     */
    @Override
    public void setAllChecked(boolean checked) {
        FileListAdapter adapter = mAdapter;
        if (adapter.getCount() > 0) {
            if (mOperationDialog != null) {
                mOperationDialog.hide();
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                adapter.getItems().get(i).isChecked = checked;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onMoreMenuHandled() {
    }

    /**
     * Recounted by scanning all items on each call.
     */
    @Override
    public int getCheckedCount() {
        return mAdapter.getCheckedItems().size();
    }

    @Override
    public int getDataCount() {
        return mAdapter.getCount();
    }

    protected final void showOptionsDialog(String[] menuItems, AdapterView.OnItemClickListener itemClickListener) {
        CommonListDialog dialog = new CommonListDialog(getContext());
        dialog.setItems(menuItems, -1);
        dialog.setItemClickListener(itemClickListener);
        dialog.show();
    }

    /**
     * These listeners receive this view and are attached to the list in the constructor.
     */
    AdapterView.OnItemClickListener mItemClickListener = new ListItemClickListener(this);
    AdapterView.OnItemLongClickListener mItemLongClickListener = new FileLongClickListener(this);
    protected AdapterView.OnItemClickListener mOptionItemClickListener = new MenuItemClickListener(this);

    /**
     * setAllEditing(false) also clears every check, so a later entry into edit mode starts with
     * nothing checked.
     */
    @Override
    public final void exitEditMode() {
        mEditing = false;
        mAdapter.setAllEditing(false);
        if (mOperationDialog != null && mOperationDialog.isShowing()) {
            mOperationDialog.hide();
        }
        mActivity.showBottomBar();
    }

    @Override
    public final void enterEditMode() {
        // Unlike exitEditMode, this leaves checks and the activity's bottom bar untouched.
        mEditing = true;
        mAdapter.setAllEditing(true);
    }

    public final boolean isEditing() {
        return mEditing;
    }

    /**
     * When non-empty at an update completion, its MediaCounter entry is removed as well, and the
     * field is reset to null.
     */
    String mPendingPath;

    @Override
    public final void notifyInserted(Uri uri, ContentValues values) {
        // Token 1 marks the update. Its completion, onUpdateComplete, clears MediaCounter entries
        // and reloads.
        mQueryHandler.startUpdate(1, null, uri, values, null, null);
    }

    /**
     * Splits the path at the last "/" and pre-fills the editor with the name. For
     * "/sdcard/Download/a.apk", oldName is "a.apk" and dirPath is "/sdcard/Download/". For a path
     * without "/", lastIndexOf is -1, so oldName is the whole path and dirPath is "". Empty or
     * null paths open no dialog.
     */
    public final void showRenameDialog(BEAN file) {
        if (TextUtils.isEmpty(file.getPath())) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle(R.string.download_rename);
        dialog.setContentLayout(R.layout.dialog_rename);
        EditText editText = (EditText) dialog.findViewById(R.id.et_name);
        String oldName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
        String dirPath = file.getPath().substring(0, file.getPath().lastIndexOf("/") + 1);
        editText.setText(oldName);
        dialog.setOkListener(new RenameClickListener(this, editText, oldName, dialog, dirPath));
        dialog.setCancelListener(new CancelClickListener(this, dialog));
        dialog.show();
        // The keyboard runnable is posted 200 ms later on the main thread, after the dialog has
        // been shown.
        ThreadManager.postMainDelayed(new ShowKeyboardRunnable(this, editText, oldName), 200L);
    }

    /**
     * Returns the category key that drives loadData, openFile, shareFiles and the MediaCounter
     * entry cleared after updates and deletes.
     */
    public abstract String getFileType();

    /**
     * One URI is sent with ACTION_SEND, and two or more go as a list with ACTION_SEND_MULTIPLE.
     * The list must not be empty, because the single case reads uris.get(0). shareSelected checks
     * this before calling.
     */
    protected final void shareFiles(List<BEAN> files) {
        ArrayList<Uri> uris = toUris(files);
        final boolean isMultiple = uris.size() > 1;
        Intent shareIntent = new Intent(isMultiple ?
                Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        if (isMultiple) {
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        shareIntent.setType(getMimeType());
        String fileType = getFileType();
        switch (fileType) {
            case "apk":
                break;

            case "image":
                break;

            case "video":
                break;

            case "audio":
                break;

            case "doc":
                break;

            case "zip_file":
                break;

            case "other":
                break;

            case "web_page":
                break;
        }
        getContext().startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
    }

    protected String getMimeType() {
        return "*/*";
    }

    /**
     * Builds a file-scheme URI from each bean's path, in list order.
     */
    protected ArrayList<Uri> toUris(List<BEAN> files) {
        ArrayList<Uri> list = new ArrayList<Uri>();
        for (BEAN bean : files) {
            list.add(Uri.fromFile(new File(bean.getPath())));
        }
        return list;
    }

    @Override
    public final void shareSelected() {
        // Edit mode is exited afterwards even when nothing was checked and nothing was shared.
        List<BEAN> checkedItems = mAdapter.getCheckedItems();
        if (!checkedItems.isEmpty()) {
            shareFiles(checkedItems);
        }
        mActivity.exitEditMode();
    }

    /**
     * The popup is built again on each call, with the list checked at that time. Only compact mode
     * differs: full for one item, compact for several.
     */
    @Override
    public final void showOperationMenu() {
        List<BEAN> checkedItems = mAdapter.getCheckedItems();
        if (!checkedItems.isEmpty()) {
            if (checkedItems.size() == 1) {
                mOperationDialog = new FileMorePopup(getContext(), this, checkedItems, mActivity.getMoreView());
                mOperationDialog.setCompactMode(false);
                mOperationDialog.show();
            } else {
                mOperationDialog = new FileMorePopup(getContext(), this, checkedItems, mActivity.getMoreView());
                mOperationDialog.setCompactMode(true);
                mOperationDialog.show();
            }
        }
    }

    @Override
    public final void refreshList() {
        // Starts a fresh asynchronous query, and the list updates when its results are parsed.
        loadData();
    }

    /**
     * TYPE_MOVE hands the files to the activity to move after leaving edit mode. Any other type
     * renames the first file, so files must not be empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(final FileEvent<BEAN> event) {
        // EventBus matches subscribers by the erased FileEvent class, so every registered list
        // view receives each event, whatever its bean type.
        if (FileEvent.TYPE_MOVE == event.type) {
            List<BEAN> files = event.files;
            mActivity.exitEditMode();
            mActivity.chooseDestination(files);
        } else {
            showRenameDialog(event.files.get(0));
        }
    }

    // Hides the soft keyboard from the activity's focused view (or a temporary view if none has focus)
    static void hideSoftKeyboard(AbstractFileListView view) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager imm = (InputMethodManager) JuziApp.getAppContext().getSystemService("input_method");
        View currentFocus = view.mActivity.getCurrentFocus();
        imm.hideSoftInputFromWindow((currentFocus == null ? new View(view.mActivity) : currentFocus)
                .getWindowToken(), 0);
    }

    /**
     * Carries a rename or move request through EventBus. Receivers compare type only against
     * TYPE_MOVE, so any other value is handled as a rename.
     */
    public static final class FileEvent<BEAN extends BaseFileClass> {
        public static int TYPE_RENAME = 2;
        public static int TYPE_MOVE = 1;
        public int type;
        public List<BEAN> files;
    }

    /**
     * Connects BaseListAdapter's view creation and binding to the outer abstract methods, and
     * records scroll state for them.
     */
    final class FileListAdapter extends BaseListAdapter<BEAN> implements AbsListView.OnScrollListener {

        FileListAdapter(Context context) {
            super(context);
        }

        @Override
        public final View createView(Context context) {
            return createItemView(context);
        }

        @Override
        public final void bindView(View view, int position, BEAN item) {
            // Passes the current scroll flag, so rows bound during a fling or touch scroll get
            // true.
            AbstractFileListView.this.bindView(view, (BEAN) item, mScrolling);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 当滚动状态不为滚动状态的时候，我们才开始加载图片
            new StringBuilder("onScrollStateChanged -----------mFirstVisibleItem = ").append(mFirstVisibleItem)
                    .append(" mVisibleItemCount = ").append(mVisibleItemCount);
            // When scrolling stops, every visible row is bound again with mScrolling false, so
            // work skipped mid-scroll can run.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mScrolling = false;

                // Adapter positions are turned into child indexes. With mFirstVisibleItem 10 and
                // mVisibleItemCount 5, positions 10 to 14 map to children 0 to 4.
                for (int i = mFirstVisibleItem; i < mFirstVisibleItem + mVisibleItemCount; ++i) {
                    try {
                        AbstractFileListView.this.bindView(view.getChildAt(i - mFirstVisibleItem), (BEAN) getItems().get(i), mScrolling);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                mScrolling = true;
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                mScrolling = true;

            }
        }

        /**
         * Switches every item's editing flag. Turning editing off also unchecks each item. An
         * empty adapter returns without redrawing.
         */
        public final void setAllEditing(boolean editing) {
            if (getCount() <= 0) {
                return;
            }
            for (int i = 0; i < getCount(); i++) {
                BEAN bfc = getItems().get(i);
                bfc.setEditing(editing);
                if (!editing) {
                    bfc.isChecked = false;
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns a new list of the checked items in adapter order, empty when none are checked.
         */
        public final List<BEAN> getCheckedItems() {
            List<BEAN> beans = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                if (getItems().get(i).isChecked) {
                    beans.add(getItems().get(i));
                }
            }
            return beans;
        }

        /**
         * Only records the range that onScrollStateChanged uses later.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            new StringBuilder("onScroll -----------mFirstVisibleItem = ").append(mFirstVisibleItem)
                    .append(" mVisibleItemCount = ").append(mVisibleItemCount);
            mFirstVisibleItem = firstVisibleItem;
            mVisibleItemCount = visibleItemCount;
        }
    }

    /**
     * The class is static and reaches the view only through a SoftReference. Each callback first
     * checks that the referent still exists and otherwise ignores the result.
     */
    static final class FileQueryHandler extends DatabaseQueryHandler {
        private SoftReference<AbstractFileListView> mViewRef;

        private FileQueryHandler(Context context, SoftReference<AbstractFileListView> viewRef) {
            super(context);
            mViewRef = viewRef;
        }

        @Override
        protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (!isViewAlive(mViewRef)) {
                return;
            }
            AbstractFileListView view =mViewRef.get();
            // The cursor is handed to LoadCursorRunnable on the IO thread together with the view.
            ThreadManager.postIo(new LoadCursorRunnable(this, cursor, view));
        }

        @Override
        protected final void onUpdateComplete(int token, Object cookie, int result) {
            if (!isViewAlive(mViewRef)) {
                return;
            }
            AbstractFileListView view = mViewRef.get();
            MediaCounter.removeSavedItem(view.getFileType());
            if (!TextUtils.isEmpty(view.mPendingPath)) {
                MediaCounter.removeSavedItem(view.mPendingPath);
                view.mPendingPath = null;
            }
            view.loadData();
        }

        @Override
        protected final void onDeleteComplete(int token, Object cookie, int result) {
            if (!isViewAlive(mViewRef)) {
                return;
            }
            AbstractFileListView view = mViewRef.get();
            view.mActivity.exitEditMode();
            MediaCounter.removeSavedItem(view.getFileType());
            view.loadData();
        }

        private static boolean isViewAlive(SoftReference<AbstractFileListView> viewRef) {
            return viewRef != null && viewRef.get() != null;
        }
    }

    /**
     * Turns a query cursor into the category's beans.
     */
    protected abstract List<BEAN> parseCursor(Cursor cursor);
}
