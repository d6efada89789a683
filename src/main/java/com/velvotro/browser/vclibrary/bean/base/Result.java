package com.velvotro.browser.vclibrary.bean.base;

/**
 * The server's reply envelope: {"code":0,"message":"","data":...}. code 0 means success.
 */
public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
