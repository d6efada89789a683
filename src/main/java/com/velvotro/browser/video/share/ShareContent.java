/*
 * Holds the data for one share action: a title fixed at construction, optional content, a share
 * URL, an image Uri and an integer type. Callers fill the optional parts through setters before
 * passing the object on.
 */
package com.velvotro.browser.video.share;

import android.net.Uri;

public final class ShareContent {
    private boolean isLocal;
    private String title;
    private String shareUrl;//分享的url
    private Uri imgUri;
    private String content;
    private int type = 1; //默认类型为1

    /**
     * Title has no setter, so it can only be given through a constructor; content, shareUrl and
     * imgUri stay null until set.
     */
    public ShareContent(String title) {
        this.title = title;
    }

    public ShareContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    @Override
    public String toString() {
        // Prints every field, isLocal included, so a logged instance shows the full share state.
        return "ShareContent{" +
                "isLocal=" + isLocal +
                ", title='" + title + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgUri=" + imgUri +
                ", content='" + content + '\'' +
                ", type=" + type +
                '}';
    }
}
