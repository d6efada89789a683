/*
 * Reports a download request by URL and subtype, with a flag for the content id.
 */
package com.velvotro.browser.callback;

public interface DownloadRequestListener {
	void onDownloadRequest(String url, int subType, boolean hasContentId, String contentId);
}
