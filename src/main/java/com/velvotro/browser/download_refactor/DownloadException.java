/*
 * Checked exception for download failures, with an optional message.
 */
package com.velvotro.browser.download_refactor;

public final class DownloadException extends Exception {
    public DownloadException() {
    }

    public DownloadException(String s) {
        super(s);
    }
}
