package com.velvotro.browser.callback;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Edit-mode actions for a checkable list.
 */
public interface CheckableListActions {
	void enterEditMode();
	void exitEditMode();
	void selectAll();
	void deleteSelected();
	void shareSelected();
	void cancelSelection();

	/**
	 * Adds data updates, change notifications, checked and total counts, and select-all or
	 * clear-all.
	 */
	interface CheckableListEditor extends CheckableListActions {
		void update(Uri uri, ContentValues contentValues);
		void notifyDataChanged();
		void notifySelectionChanged();
		void notifyCountChanged();
		int getCheckedCount();
		int getDataCount();
		void setAllChecked(boolean isChecked);
	}
}
