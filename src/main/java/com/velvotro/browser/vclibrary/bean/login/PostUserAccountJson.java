package com.velvotro.browser.vclibrary.bean.login;

/** Body of uploadAccountInformation: the account fields the user changed. */
public class PostUserAccountJson {
    private String token;
    private String username;
    private String avatar;

    public PostUserAccountJson() {
    }

    public PostUserAccountJson(String token, String username, String avatar) {
        this.token = token;
        this.username = username;
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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
