package com.velvotro.browser.download_refactor;

import android.net.Uri;

/**
 * The download provider's contract: its content URI and the status ranges. Errors are 400-599 (of
 * which 500-599 are server errors) plus 198 (no space) and 199 (no storage), the two that
 * DownloadStatusUtil maps to their own reasons.
 */
final class DownloadsContract {
    private DownloadsContract() {
    }

    static final class Downloads {
        static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

        private Downloads() {
        }

        static boolean isStatusError(int status) {
            return (status >= 400 && status < 600) || status == 198 || status == 199;
        }

        static boolean isStatusServerError(int status) {
            return status >= 500 && status < 600;
        }
    }
}
