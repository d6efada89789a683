/*
 * Takes no arguments and is called for a refresh.
 */
package com.velvotro.browser.history;

/**
 * 数据刷新Listener
 */
public interface OnRefreshListener {

    public abstract void onRefresh();
}
