package com.velvotro.browser.vclibrary.bean.login;

/** The account as the server holds it: the sign-in replies and requestAccountInformation. */
public class ServerUserAccountData extends UserAccountData {
    private String token;
    private String userID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
