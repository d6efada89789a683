/*
 * Image screen of the file lists, where each row is an image folder rather than a single image. A
 * tap opens ImageFolderDetailsActivity for that folder, and a long press offers only deletion.
 * Deletion removes whole folder directories from disk and then their media store entries. After
 * each list refresh, UpdateListRunnable calls onHide, which can jump straight to the folder
 * holding filePath and finish this activity.
 */
package com.velvotro.browser.download.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.bean.ImageFolderInfo;
import com.velvotro.browser.download.ImageFolderDetailsActivity;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.MediaCursorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 */
public class ImageListView extends AbstractFileListView {
	/**
	 * Installed in the constructor after super, so it replaces any long-press listener set on the
	 * view before that point.
	 */
	AdapterView.OnItemLongClickListener longClickListener = new ImageLongClickListener(this);
	/**
	 * Receives the choice from that menu; ImageLongClickListener passes it to showOptionsDialog.
	 */
	protected AdapterView.OnItemClickListener clickListener = new ImageItemClickListener(this);
	/**
	 * Path of a file whose folder should be opened once the list loads; while it is empty or null,
	 * onHide does nothing.
	 */
	private String filePath;
	@Override
	public final String getFileType() {
		return "image";
	}

	@Override
	protected final View createItemView(Context context) {
		return new ImageListItem(context);
	}

	@Override
	protected final void bindView(View view, BaseFileClass fileInfo, boolean scrolling) {
		final ImageListItem listItem = (ImageListItem) view;
		ImageFolderInfo info = (ImageFolderInfo) fileInfo;
		listItem.bind(info);
	}

	@Override
	protected final List<ImageFolderInfo> parseCursor(Cursor cursor) {
		return MediaCursorUtils.getImageFolderList(cursor, mQueryHandler);
	}

	public ImageListView(Context context) {
		this(context, null);
	}

	public ImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(longClickListener);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	protected final void openFile(int position) {
		ImageFolderInfo item = (ImageFolderInfo) mAdapter.getItem(position);
		Intent intent = new Intent(getContext(), ImageFolderDetailsActivity.class);
		// The folder id and name are passed as extras to the details screen.
		intent.putExtra("folder_id", item.getId());
		intent.putExtra("folder_name", item.getName());
		getContext().startActivity(intent);
	}

	@Override
	protected final String getMimeType() {
		return "image/";
	}

	@Override
	protected final ArrayList toUris(List fileInfos) {
		List<ImageFolderInfo> imageFolderInfos = fileInfos;
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (ImageFolderInfo imageFolderInfo : imageFolderInfos) {
			final File file = new File(imageFolderInfo.getFolderPath());
			Uri uri = Uri.fromFile(file);
			uris.add(uri);
		}
		return uris;
	}

	/**
	 * 删除本地文件和数据库中索引
	 * 
	 * @param fileInfos
	 */
	@Override
	protected final void deleteFiles(List fileInfos) {
		List<ImageFolderInfo> imageFolderInfoList = fileInfos;
		// When the adapter is missing or the list is empty, nothing is deleted and edit mode stays
		// as it is.
		if (mAdapter == null) {
			return;
		}
		if (imageFolderInfoList.isEmpty()) {
			return;
		}
		for (int i = 0; i < imageFolderInfoList.size(); i++) {
			ImageFolderInfo info = imageFolderInfoList.get(i);
			// A null entry, or a folder whose path equals the storage root, is not deleted from
			// disk; the media store step below still receives the whole list.
			if (info != null && !com.velvotro.browser.download_refactor.util.FileUtils.isSamePath(FileUtils.getStorageRoot().toString(), info.getFolderPath())) {
				com.velvotro.browser.download_refactor.util.FileUtils.deleteDirectory(imageFolderInfoList.get(i).getFolderPath());
			}
		}
		deleteFromMediaStore(imageFolderInfoList);
		// Edit mode ends only after the disk and media store removal.
		mActivity.exitEditMode();
	}

	@Override
	protected final void onHide() {
		// Returns early unless there are rows and a filePath is set.
		if (mAdapter == null) {
			return;
		}
		if (mAdapter.isEmpty()) {
			return;
		}
		if(TextUtils.isEmpty(filePath)){
			return;
		}
		String folderPath = null;
		File file = new File(filePath);
		if (file.exists()) {
			// The target folder is the parent of filePath, taken only when that file still exists.
			folderPath = file.getParentFile().getAbsolutePath();
		}
		if (TextUtils.isEmpty(folderPath)) {
			return;
		}
		List<ImageFolderInfo> list = mAdapter.getItems();
		for (ImageFolderInfo imageFolderInfo : list) {
			String imageFolderPath = imageFolderInfo.getFolderPath();
			// The first row whose folder path matches wins: the details screen opens with a fade
			// and this activity finishes.
			if (TextUtils.equals(folderPath, imageFolderPath)) {
				Intent intent = new Intent(getContext(), ImageFolderDetailsActivity.class);
				intent.putExtra("folder_id", imageFolderInfo.getId());
				intent.putExtra("folder_name", imageFolderInfo.getName());
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				mActivity.finish();
				break;
			}
		}
	}
}
