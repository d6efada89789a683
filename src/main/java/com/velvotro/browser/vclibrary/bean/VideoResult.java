package com.velvotro.browser.vclibrary.bean;

import java.util.List;

/** Reply of api_getFlow_v2: the categories (first request) and a page of videos. */
public class VideoResult {
    private List<HomeVideoCategoryBean> category;
    private List<HomeVideoBean> datalist;

    public List<HomeVideoCategoryBean> getCategory() {
        return category;
    }

    public List<HomeVideoBean> getDatalist() {
        return datalist;
    }
}
