/*
 * Toggles one saved-account row's selection while the adapter is in edit mode. It flips the stored
 * flag at the row's position and shows the new value on the checkbox. It then reports to each
 * listener that is set whether all rows, and whether any row, are checked.
 */
package com.velvotro.browser.setting;

import android.view.View;

import com.velvotro.browser.common.ui.CommonCheckBox1;

final class AccountItemClickListener implements View.OnClickListener {
    final CommonCheckBox1 checkBox;
    final SavedAccountAdapter adapter;
    final int position;

    AccountItemClickListener(SavedAccountAdapter a,
                             int p,
                             CommonCheckBox1 cb) {
        this.adapter = a;
        this.position = p;
        this.checkBox = cb;
    }

    @Override
    public final void onClick(View v)
    {
        // Outside edit mode a click changes nothing, neither the stored flag nor the checkbox.
        if (!this.adapter.editMode) {
            return;
        }
        // A null entry counts as unchecked, so a click on it stores true.
        boolean checked = !SavedAccountAdapter
                .isChecked(this.adapter.checkedStates.get(this.position));
        this.adapter.checkedStates.set(this.position, checked);
        this.checkBox.setChecked(checked);
        if (this.adapter.listener != null) {
            this.adapter.listener.onAllCheckedChanged(this.adapter.isAllChecked());
        }
        if (this.adapter.selectionListener != null) {
            this.adapter.selectionListener.onSelectionChanged(this.adapter.hasChecked());
        }
    }
}
