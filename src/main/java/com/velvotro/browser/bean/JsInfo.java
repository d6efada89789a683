package com.velvotro.browser.bean;

/**
 * One entry of an extension's "vc-injectList": when to inject (timings "1".."4", several may be
 * listed), on which hosts ("common" for every page), the extension folder and the script file.
 */
public class JsInfo {
    private String injectTiming;
    private String host;
    private String extName;
    private String hook;

    public String getInjectTiming() {
        return injectTiming;
    }

    public String getHost() {
        return host;
    }

    public String getExtName() {
        return extName;
    }

    public String getHook() {
        return hook;
    }
}
