/*
 * Receives two history events: a search query string and a clear notification.
 */
package com.velvotro.browser.history;

public interface HistoryCallback {

    /**
     * 查找某一条历史记录
     *
     * @param query
     */
    public abstract void onSearch(String query);

    /**
     * 删除历史记录
     */
    public abstract void onClear();
}
