/*
 * Saves a search engine list through EngineColorUtils and then records the given list name as the
 * latest one in AppConfig. On first use, when AppConfig reports that the engines were never
 * modified, the list is loaded as the default. Otherwise, it replaces the existing list.
 */
package com.velvotro.browser.utils;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.vclibrary.bean.SearchEngineList;

//保存倒数据库
final class SearchEngineUpdater implements Runnable {
    final AppConfig manager;
    final SearchEngineList engineList;
    final String engineName;

    SearchEngineUpdater(AppConfig manager, SearchEngineList engineList,
                        String engineName) {
        this.manager = manager;
        this.engineList = engineList;
        this.engineName = engineName;
    }

    @Override
    public final void run() {
        //第一次打开保存默认列表
        if (!AppConfig.isSearchEngineModified()) {
            EngineColorUtils.loadEngineList(engineList);
        } else {
            //重新打开保存新列表
            EngineColorUtils.refreshEngineList(engineList);
        }
        //默认搜索引擎
        String defEngine = EngineColorUtils.defaultEngine;
        //最新列表版本
        StringBuilder append = new StringBuilder("searchEngineList -- setLastEngineList =  ").
                append(engineName);
        // The name is recorded only after the list has been saved, so a failure during saving
        // leaves the previous name in place.
        AppConfig.setSearchEngineLastList(engineName);
    }
}
