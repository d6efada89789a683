/*
 * List of other-type files: rows are parsed from a cursor by MediaCursorUtils, each is drawn by an
 * UnknownFileItem, and a tap opens the file through FileTypeUtils.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.bean.UnknownInfo;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.MediaCursorUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.util.List;

/**
 * 其他文件列表
 */

public class UnknownFileListView extends AbstractFileListView<UnknownInfo> {


    public UnknownFileListView(Context context) {
        this(context,null);
    }

    public UnknownFileListView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected final List<UnknownInfo> parseCursor(Cursor cursor) {
        // mQueryHandler comes from AbstractFileListView and is handed on together with the cursor.
        return MediaCursorUtils.getUnknownList(cursor, mQueryHandler);
    }

    @Override
    protected final void openFile(int position) {
        // Any exception from fetching the item or opening the file is printed and falls through to
        // the not-exist toast, as does a null path.
        try {
            UnknownInfo unknownInfo = mAdapter.getItem(position);
            if (unknownInfo.getPath() != null) {
                File file = new File(unknownInfo.getPath());
                FileTypeUtils.openFile(file, getContext());
                // Returning here skips the toast below, which runs only when opening did not
                // happen.
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
    }

    @Override
    protected final void bindView(View view, UnknownInfo data, boolean isScrollState) {
        UnknownInfo fileClass = (UnknownInfo) data;
        // The cast assumes the view was made by createItemView below.
        UnknownFileItem item = (UnknownFileItem) view;
        item.bind(fileClass);
    }

    @Override
    protected final View createItemView(Context context) {
        return new UnknownFileItem(context);
    }

    @Override
    public final String getFileType() {
        // Key that identifies this list's file category.
        return "other";
    }

}
