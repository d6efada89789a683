/*
 * Delivers a yes/no result; WifiDownloadCallback starts the download service on true.
 */
package com.velvotro.browser.callback;

public interface BooleanCallback {
 void onResult(boolean flag);
}
