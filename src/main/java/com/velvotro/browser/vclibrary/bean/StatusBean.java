package com.velvotro.browser.vclibrary.bean;

/** The status part of a BaseBean reply. */
public class StatusBean {
    private int code;
    private String message;
}
