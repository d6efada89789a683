package com.velvotro.browser.vclibrary.bean.login;

/** Body of the phone and Facebook sign-in: the account the sign-in service handed over. */
public class FbPhoneAccountJson {
    private String accountType;
    private String accountId;
    private String username;
    private String avatar;

    public FbPhoneAccountJson() {
    }

    public FbPhoneAccountJson(String accountType, String accountId, String username, String avatar) {
        this.accountType = accountType;
        this.accountId = accountId;
        this.username = username;
        this.avatar = avatar;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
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
