package com.velvotro.browser.vclibrary.bean;

/** One category of the video feed (a tab). */
public class HomeVideoCategoryBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
