/*
 * Document flavour of AbstractFileListView. It supplies the "doc" type key, builds
 * DocumentFileItem rows, turns a query cursor into DocInfo objects and opens a tapped document
 * through FileTypeUtils. Each method overrides a hook of the base class, which owns the adapter
 * and the query handler.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.bean.DocInfo;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.MediaCursorUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.util.List;

/**
 * 文档列表
 */
public class DocListView extends AbstractFileListView {

	@Override
	public final String getFileType() {
		return "doc";
	}

	@Override
	protected final View createItemView(Context context) {
		return new DocumentFileItem(context);
	}

	@Override
	protected final void bindView(View view, BaseFileClass fileInfo, boolean scrolling) {
		DocumentFileItem docView = (DocumentFileItem) view;
		DocInfo info = (DocInfo) fileInfo;
		docView.bind(info);
	}

	@Override
	protected final List<DocInfo> parseCursor(Cursor cursor) {
		// Parsing is handed to MediaCursorUtils together with the view's query handler.
		return MediaCursorUtils.getDocList(cursor, mQueryHandler);
	}

	public DocListView(Context context) {
		this(context, null);
	}

	public DocListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void openFile(int position) {
		try {
			// The adapter lookup and cast sit inside the try, so a bad position or a failed open
			// ends in the same "file does not exist" toast instead of a crash.
			DocInfo info = (DocInfo) mAdapter.getItem(position);
			String path = info.getPath();
			if (path != null) {
				File file = new File(path);
				FileTypeUtils.openFile(file, getContext());
			} else {
				// A DocInfo without a path cannot be opened, so the user is told the file does not
				// exist.
				ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
		}
	}
}
