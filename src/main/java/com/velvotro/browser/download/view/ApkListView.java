/*
 * APK category list. Rows are ApkItemViews, cursor rows become ApkInfo through MediaCursorUtils,
 * and the "apk" key selects the APK query and the APK open intent.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.bean.ApkInfo;
import com.velvotro.browser.utils.MediaCursorUtils;

import java.util.List;

public class ApkListView extends AbstractFileListView<ApkInfo> {

    @Override
    protected final void bindView(View view, ApkInfo bean, boolean isScrollState) {
        // The cast holds because createItemView only ever returns ApkItemView.
        ApkInfo info = bean;
        ((ApkItemView) view).bind(info, isScrollState);
    }

    public ApkListView(Context context) {
        this(context, null);
    }

    public ApkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final List<ApkInfo> parseCursor(Cursor cursor) {
        return MediaCursorUtils.getApkList(cursor, getContext());
    }

    @Override
    protected final View createItemView(Context context) {
        return new ApkItemView(context);
    }

    @Override
    protected final String getMimeType() {
        return "application/vnd.android.package-archive";
    }

    @Override
    public final String getFileType() {
        return "apk";
    }
}
