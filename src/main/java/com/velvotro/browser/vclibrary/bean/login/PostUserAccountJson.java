/*
 * Body sent by ApiClient.uploadAccountInformation: a token plus the username and avatar inherited
 * from AccountProfile.
 */
package com.velvotro.browser.vclibrary.bean.login;

/** Body of uploadAccountInformation: the account fields the user changed. */
public class PostUserAccountJson extends AccountProfile {
    private String token;

    public PostUserAccountJson() {
    }

    /**
     * The inherited fields are set through their setters.
     */
    public PostUserAccountJson(String token, String username, String avatar) {
        this.token = token;
        setUsername(username);
        setAvatar(avatar);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
