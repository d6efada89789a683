/*
 * Holds a parse reply with two nested types: VideoInfo gives the parsed video's address, and each
 * DownloadInfo is one downloadable quality. Either part can be null when the reply leaves it out.
 */
package com.velvotro.browser.vclibrary.bean;

import java.util.List;

/** Reply of the page-video parse endpoints: the video and one download per quality. */
public class YouTubeVidVo {
    private VideoInfo videoInfo;
    private List<DownloadInfo> downloadInfos;

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public List<DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    public static class VideoInfo {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class DownloadInfo {
        private String url;
        private String quality;
        private String type;
        private String title;
        /**
         * Stored as text just as the server sends it, not as a byte count, so any arithmetic on it
         * first needs parsing.
         */
        private String size;

        public String getUrl() {
            return url;
        }

        public String getQuality() {
            return quality;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSize() {
            return size;
        }
    }
}
