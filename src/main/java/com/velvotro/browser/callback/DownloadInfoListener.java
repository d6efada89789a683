/*
 * Carries the details of one download: URL, user agent, referer, MIME type, disposition, name and
 * length.
 */
package com.velvotro.browser.callback;

public interface DownloadInfoListener {
	void onDownloadInfo(String url, String userAgent, String referer, String mimeType,String contentDisposition, String fileName, long contentLength);
}
