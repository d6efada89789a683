/*
 * Event carrying a video's title, h5Url and img; the constructor sets all three and only getters
 * follow, so the values are fixed after construction.
 */
package com.velvotro.browser.vclibrary.bean.events;

/** Asks the browser screen to share a video. */
public class VideoShareEvent {
    private String title;
    private String h5Url;
    private String img;

    public VideoShareEvent(String title, String h5Url, String img) {
        this.title = title;
        this.h5Url = h5Url;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getImg() {
        return img;
    }
}
