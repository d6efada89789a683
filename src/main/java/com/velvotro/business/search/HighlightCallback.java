/*
 * Receives the query a highlight was built for and its HTML result.
 */
package com.velvotro.business.search;

/**
 * 条目高亮完毕回调
 */
public interface HighlightCallback {

    public void onHighlighted(String result, String text);
}
