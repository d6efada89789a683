/*
 * Applies a tapped search engine: it shows the engine's formatted name and saves the tapped
 * position as the selected engine in AppConfig.
 */
package com.velvotro.browser.setting;

import android.view.View;
import android.widget.AdapterView;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;

final class SearchEngineItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;

	SearchEngineItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {

		AppConfig.getInstance();
		// The modified flag is set before the list check, so it is marked even when the list is
		// null or empty.
		AppConfig.markSearchEngineModified();
		if (activity.searchEngineList == null || CollectionUtils.isEmpty(activity.searchEngineList.getDataList())) {
			return;
		}
		try {
			activity.searchEngineText.setText(EngineColorUtils.formatEngineName(((SearchEngineList.DataListBean) activity.searchEngineList.getDataList().get(i)).getEngineName()));
			AppConfig.getInstance().setSearchEngine(i, true);
		} catch (NullPointerException nullpointerexception) {
			nullpointerexception.printStackTrace();
		}
	}
}
