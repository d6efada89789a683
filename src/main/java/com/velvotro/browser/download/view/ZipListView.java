/*
 * List of archive files: MediaCursorUtils builds ZipInfo rows from the cursor, each is drawn by a
 * ZipFileItem, and a tap opens the file with FileTypeUtils.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.bean.ZipInfo;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.MediaCursorUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.util.List;

/**
 * 压缩文件列表
 */

public class ZipListView extends AbstractFileListView<ZipInfo> {

    public ZipListView(Context context) {
        super(context);
    }

    public ZipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final List<ZipInfo> parseCursor(Cursor cursor) {
        return MediaCursorUtils.getZipList(cursor, mQueryHandler);
    }

    @Override
    protected final void openFile(int position) {
        // The item is fetched outside the try, so a failure there is not caught below.
        ZipInfo zipInfo = mAdapter.getItem(position);
        try {
            // A null item or a null path skips to the not-exist toast at the end.
            if (zipInfo != null) {
                if (zipInfo.getPath() != null) {
                    File file = new File(zipInfo.getPath());
                    FileTypeUtils.openFile(file, getContext());
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // The exception text is shown with a duration of 5000 and the method returns, so the
            // not-exist toast is not shown as well.
            ToastManager.getInstance().showTextWithDuration(e.toString(),5000);
            return;
        }
        ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
    }

    @Override
    protected final void bindView(View view, ZipInfo data, boolean isScrollState) {
        // The cast assumes the view came from createItemView.
        ZipInfo fileClass = (ZipInfo) data;
        ZipFileItem item = (ZipFileItem) view;
        item.bind(fileClass);
    }

    @Override
    protected final View createItemView(Context context) {
        return new ZipFileItem(context);
    }

    @Override
    public final String getFileType() {
        // Key that identifies this list's file category.
        return "zip_file";
    }

}
