/*
 * Tap handler for file rows. In edit mode a tap flips the row's checked flag, refreshes the host's
 * operate state and redraws the list; otherwise it calls the view's openFile hook.
 */
package com.velvotro.browser.download.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.bean.BaseFileClass;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final AbstractFileListView listView;

    ListItemClickListener(AbstractFileListView fileListView) {
        super();
        this.listView = fileListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is toggled on the adapter's item, so the row shows it after the
        // notifyDataSetChanged below.
        if (this.listView.isEditing()) {
            ((BaseFileClass) this.listView.mAdapter.getItem(position)).isChecked =
                    !((BaseFileClass) this.listView.mAdapter.getItem(position)).isChecked;
            this.listView.mActivity.applyOperateType();
            this.listView.mAdapter.notifyDataSetChanged();
            if (this.listView.mOperationDialog != null) {
                // Any open operation dialog is hidden once the selection changes.
                this.listView.mOperationDialog.hide();
            }
        } else {
            this.listView.openFile(position);
        }
    }
}
