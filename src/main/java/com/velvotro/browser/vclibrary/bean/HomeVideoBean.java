/*
 * Holds one feed item. It has only getters and no constructor arguments, so each field keeps 0 or
 * null unless the deserializer sets it from the reply.
 */
package com.velvotro.browser.vclibrary.bean;

/** One video of the feed; videoDuration is in seconds. */
public class HomeVideoBean {
    /**
     * A long, unlike the int counters below it.
     */
    private long videoid;
    private String videoTitle;
    private String videoImg;
    private String videoUrl;
    private String h5Url;
    private String memberTitle;
    private String memberLogo;
    private int videoDigg;
    private int videoLow;
    private int videoViewCount;
    /**
     * In seconds, so 125 shows as 2:05 once it is split into minutes and seconds.
     */
    private int videoDuration;

    public long getVideoid() {
        return videoid;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getMemberTitle() {
        return memberTitle;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public int getVideoDigg() {
        return videoDigg;
    }

    public int getVideoLow() {
        return videoLow;
    }

    public int getVideoViewCount() {
        return videoViewCount;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
