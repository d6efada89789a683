package com.velvotro.browser.vclibrary.bean.login;

/** The account as the server holds it: the sign-in replies and requestAccountInformation. */
public class ServerUserAccountData {
    private String token;
    private String userID;
    private String sId;
    private String username;
    private String avatar;
    private long avatarLastModified;
    private String accountType;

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

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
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

    public long getAvatarLastModified() {
        return avatarLastModified;
    }

    public void setAvatarLastModified(long avatarLastModified) {
        this.avatarLastModified = avatarLastModified;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
