package com.velvotro.browser.vclibrary.bean;

/** Plain reply of the video reporting endpoints (api_viewVideo, api_feedback, api_addDownload). */
public class LGResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
