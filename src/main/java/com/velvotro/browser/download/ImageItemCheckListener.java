/*
 * Keeps an image adapter's selection map, keyed by image path, in step with one item's checkbox.
 * It reports the new state to the selection listener and to the select-all box.
 */
package com.velvotro.browser.download;

import com.velvotro.browser.bean.ImageItemInfo;
import com.velvotro.browser.common.ui.CheckableView;

final class ImageItemCheckListener implements CheckableView.OnCheckedChangeListener {
	final ImageFolderDetailsActivity.ImageSelectionAdapter adapter;
	final ImageItemInfo item;

	ImageItemCheckListener(ImageFolderDetailsActivity.ImageSelectionAdapter adapter, ImageItemInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(boolean checked) {
		boolean allChecked = false;
		if (checked) {
			if (!adapter.selected.containsKey(item.getPath())) {
				adapter.selected.put(item.getPath(), item);
			}
			// Select-all is reported only when every listed item is selected. For example, 5 items
			// with 5 selected give updateSelectState(true, true), while 5 items with 4 selected
			// give (true, false).
			if ((adapter.getCount() != 0) && (adapter.getCount() == adapter.selected.size())) {
				adapter.selectionListener.updateSelectState(true, true);
			} else {
				adapter.selectionListener.updateSelectState(true, false);
			}
		} else {
			if (adapter.selected.containsKey(item.getPath())) {
				adapter.selected.remove(item.getPath());
			}
			if ((adapter.getCount() != 0) && (adapter.getCount() != adapter.selected.size())) {
				adapter.selectionListener.updateSelectState(true, false);
			}
			// When the last item is unchecked, for example 3 items with 0 selected, the call above
			// sends (true, false) and this one then sends (false, false), ending select mode.
			if (adapter.selected.isEmpty()) {
				adapter.selectionListener.updateSelectState(false, false);
			}
		}
		CheckableView selectAllView = adapter.activity.checkAll;
		// The select-all box is compared against items.size, separately from the listener calls
		// above.
		if(adapter.getSelectedCount() == adapter.items.size()) {
			allChecked = true;
		}
		selectAllView.setChecked(allChecked);
	}
}
