/*
 * Checked exception for download failures, with or without a message.
 */
package com.velvotro.browser.download_refactor;

public final class DownloadException2 extends Exception {
   public DownloadException2() {
        super();
    }

    public DownloadException2(String message) {
        super(message);
    }
}
