/*
 * Request body for ApiClient.userShadowAccount with only a deviceId, built either empty and filled
 * by the setter or with the id.
 */
package com.velvotro.browser.vclibrary.bean.login;

/** Body of the shadow (device) account sign-in. */
public class ShadowAccountJson {
    private String deviceId;

    public ShadowAccountJson() {
    }

    public ShadowAccountJson(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
