/*
 * Fills the saved-page list with SavedPageItem rows and keeps them in step with the edit mode and
 * the checked flags. Both setters change state and then call notifyDataSetChanged, so every
 * visible row is bound again.
 */
package com.velvotro.browser.download.savedpage;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;

public final class SavedPageAdapter extends BaseListAdapter {
    private boolean editMode;

    @Override
    public final void bindView(View view, int position, Object data) {
        SavedPageFile savedPageFile = (SavedPageFile) data;
        SavedPageItem savedPageItem = (SavedPageItem) view;
        // editMode must be copied onto the row before bind, because bind reads it to decide
        // whether the checkbox is shown.
        savedPageItem.editMode = editMode;
        savedPageItem.bind(savedPageFile);
    }

    public SavedPageAdapter(Context context) {
        super(context);
    }

    public final void setEditMode(boolean status) {
        editMode = status;
        notifyDataSetChanged();
    }

    /**
     * Changes only the data flags. The rows' checkboxes update when the rebind triggered by
     * notifyDataSetChanged runs.
     */
    public final void setAllChecked(boolean checkAll) {
        for (int n = 0; n < items.size(); n++) {
            SavedPageFile savedPageFile = (SavedPageFile) items.get(n);
            savedPageFile.isChecked = checkAll;
        }
        notifyDataSetChanged();
    }

    @Override
    public final View createView(Context context) {
        return new SavedPageItem(context);
    }
}
