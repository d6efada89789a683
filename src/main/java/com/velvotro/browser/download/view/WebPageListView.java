/*
 * Lists saved web pages: loadData reads them from SavedPageHelper instead of a cursor, fills the
 * adapter and toggles the empty view, and each row is a WebPageItem. A tap reopens the page in
 * BrowserActivity, and deletion goes through confirmDelete, then removes the files and reloads.
 */
package com.velvotro.browser.download.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.download.savedpage.SavedPageFile;
import com.velvotro.browser.download.savedpage.SavedPageHelper;
import com.velvotro.browser.download_refactor.util.FileUtils;
import com.velvotro.browser.library.util.CollectionUtils;

import java.util.List;

/**
 *  网页归档
 */

public class WebPageListView extends AbstractFileListView<SavedPageFile>{

    public WebPageListView(Context context) {
        this(context,null);
    }

    public WebPageListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
            protected final List<SavedPageFile> parseCursor(Cursor cursor) {
                // No cursor is parsed here; rows arrive through loadData.
                return null;
            }

    @Override
    protected final void bindView(View view, SavedPageFile data, boolean isScrollState) {
        SavedPageFile fileClass = (SavedPageFile) data;
        WebPageItem item = (WebPageItem) view;
        item.bind(fileClass);
    }

    @Override
    protected final String getMimeType() {
        // MIME type this list supplies to its base class.
        return "message/rfc822";
    }

    @Override
    protected final void openFile(int position) {
        SavedPageFile savedPageFile = mAdapter.getItem(position);
        // The page's absolute path travels as an extra under the load-savedpage key, together with
        // the matching action.
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.setAction("com.velvotro.browser.BrowserActivity.load.savedpage");
        intent.putExtra("com.velvotro.browser.BrowserActivity.type.load.savedpage.data", savedPageFile.file.getAbsolutePath());
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0,0);

    }



    @Override
            protected final void loadData() {
                List<SavedPageFile> savedPageFiles = SavedPageHelper.getSavedPages(mActivity);
                mAdapter.setItems(savedPageFiles);
                // Shows the empty state when the helper returns no pages.
                mActivity.updateEmptyView(CollectionUtils.isEmpty(savedPageFiles));
            }

    protected final void onDeleteRequested(List list) {
        confirmDelete(list);
    }

    @Override
    protected final void deleteFiles(List list) {
        // Edit mode is left before the empty check, so even an empty selection exits it.
        mActivity.exitEditMode();
        if (list.isEmpty()) return;

        for (int i = 0; i <list.size() ; i++) {
            SavedPageFile downloadInfo = (SavedPageFile)list.get(i);
                FileUtils.deleteFile(downloadInfo.getPath());
        }
        // Reloading refreshes both the adapter and the empty view after the deletions.
        loadData();
    }

    @Override
    protected final View createItemView(Context context) {
        return new WebPageItem(context);
    }

    @Override
    public final String getFileType() {
        return "web_page";
    }


}
