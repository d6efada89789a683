package com.velvotro.browser.imagebrowse;

import java.io.Serializable;

/**
 * One picture of an album: its address and size, and its author's avatar and name.
 */
public class ImageInfo implements Serializable {

    String url;
    int width;
    int height;
    String profPic;
    String username;

    public ImageInfo(String url, int width, int height, String profPic, String username) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.profPic = profPic;
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    public String getProfPic() {
        return profPic;
    }

    public String getUsername() {
        return username;
    }
}
