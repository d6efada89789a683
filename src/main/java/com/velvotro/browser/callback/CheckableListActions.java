package com.velvotro.browser.callback;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Edit-mode actions for a checkable list, as the download screen's operate bar calls them.
 */
public interface CheckableListActions {
	void onSelectionModeEntered();
	void onSelectionCancelled();
	void onDeleteChecked();
	void showViewMorePopup();
	void onClearAllRequested();
	void shareSelectedUrl();

	/**
	 * Edit-mode actions of a file list, as its bottom edit bar and more-popup call them: data
	 * updates, refresh, checked and total counts, and select-all or clear-all.
	 */
	interface CheckableListEditor {
		void enterEditMode();
		void cancelEditMode();
		void deleteChecked();
		void showOperationMenu();
		void shareSelected();
		void exitEditMode();
		void notifyInserted(Uri uri, ContentValues contentValues);
		void refreshList();
		void onMoreMenuHandled();
		int getCheckedCount();
		int getDataCount();
		void setAllChecked(boolean isChecked);
	}
}
