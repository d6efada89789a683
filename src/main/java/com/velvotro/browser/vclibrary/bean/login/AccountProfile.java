package com.velvotro.browser.vclibrary.bean.login;

/** The name and picture an account shows; the account beans and request bodies share them. */
public class AccountProfile {
    private String username;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
