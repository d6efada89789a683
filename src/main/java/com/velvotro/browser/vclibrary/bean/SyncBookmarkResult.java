package com.velvotro.browser.vclibrary.bean;

/** Reply data of bookMark/sync and bookMark/upload: the server's time stamp and the file's url. */
public class SyncBookmarkResult {
    private String timeStamp;
    private String url;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getUrl() {
        return url;
    }
}
