package com.velvotro.browser.download_refactor.constants;

/**
 * Constants of the download engine.
 */
public final class DownloadConstants {
    /** The User-Agent sent when a download carries none of its own. */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36";

    private DownloadConstants() {
    }
}
