/*
 * Carries out a long-press menu choice for one file. The item at mSortMode is wrapped in a
 * one-item list; index 0 confirms deletion, 1 shares, 2 lets the host activity choose a
 * destination, 3 opens the rename dialog and 4 starts FilePropActivity.
 */
package com.velvotro.browser.download.view;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.download.FilePropActivity;

import java.util.ArrayList;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final AbstractFileListView listView;

    MenuItemClickListener(AbstractFileListView fileListView) {
        super();
        this.listView = fileListView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here mSortMode holds the row index stored by the long press, not a sort order.
        BaseFileClass _item = (BaseFileClass) listView.mAdapter.getItem(listView.mSortMode);
        ArrayList _list = new ArrayList();
        _list.add(_item);
        switch (position) {
            case 0:
            {
                listView.confirmDelete(_list);
			}
			return;
            case 1:
            {
                listView.shareFiles(_list);
			}
			return;
            case 2:
            {
                listView.mActivity.chooseDestination(_list);
			}
			return;
            // Rename and properties end with break rather than return; either way nothing runs
            // after the switch, and other indexes do nothing.
            case 3:
			{
				listView.showRenameDialog(_item);
				break;
			}
            case 4:
			{
				FilePropActivity.start(listView.getContext(), _item);
				break;
			}
        }
    }
}
