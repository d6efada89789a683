/*
 * A file-list entry for an APK, adding whether it is installed.
 */
package com.velvotro.browser.bean;

public class ApkInfo extends BaseFileClass {

    private boolean installed;

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
