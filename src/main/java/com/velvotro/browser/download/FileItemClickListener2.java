/*
 * Opens an entry tapped in the archive contents list, and only items of type 1 react. An item with
 * a path is shown in the image gallery if the path ends with an image extension, and is otherwise
 * opened as a file. An item with only a name is first extracted on the IO thread, through the zip
 * or rar task chosen by extension. An item with neither shows a not-found toast.
 */
package com.velvotro.browser.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.R;
import com.velvotro.browser.download.model.UncompressInfo;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileTypeUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.util.ArrayList;

final class FileItemClickListener2 implements AdapterView.OnItemClickListener {
	final OpenFileActivity activity;

	FileItemClickListener2(OpenFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UncompressInfo info = (UncompressInfo)activity.adapter.getItem(position);
		new StringBuilder("onItemClick  info = ").append(info.toString());
		if(info.getType() == 1) {
			if(info.getPath() != null) {
				String[] imageEndings = activity.getResources().getStringArray(R.array.fileEndingImage);
				if(FileTypeUtils.hasAnyExtension(info.getPath(), imageEndings)) {
					activity.galleryIntent = new Intent(activity, ImageGalleryActivity.class);
					activity.galleryIntent.putStringArrayListExtra("imagePaths", (ArrayList)activity.adapter.getImagePaths());
					// The position is the index of this path in the adapter's image path list, so
					// the gallery opens on the tapped image. It is -1 if the path is not in that
					// list.
					activity.galleryIntent.putExtra("position", activity.adapter.getImagePaths().indexOf(info.getPath()));
					activity.startActivity(activity.galleryIntent);
				} else {
					FileTypeUtils.openFile(new File(info.getPath()), activity.getApplication());
				}
			} else if(info.getName() != null) {
				String name = info.getName();
				if((activity.extension != null) && (activity.extension.equalsIgnoreCase("zip"))) {
					ThreadManager.postIo(new ExtractZipRunnable(this, name));
				} else if((activity.extension != null) && (activity.extension.equalsIgnoreCase("rar"))) {
					ThreadManager.postIo(new OpenFileTask(this, name));
				}
			} else {
				ToastManager.getInstance().showTextRes(R.string.openfile_no_exist);
			}
		}
	}
}
