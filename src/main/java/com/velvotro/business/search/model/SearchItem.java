/*
 * One suggestion, with a title and URL parsed from the server reply.
 */
package com.velvotro.business.search.model;

/**
 * 搜索结果条目实体
 */

public final class SearchItem {
    public String title;
    public String url;

	public SearchItem() {
	}
}
