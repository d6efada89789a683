/*
 * Request body that ApiClient.userPhoneAccount and userFacebookAccount both send: accountType and
 * accountId here, plus username and avatar inherited from AccountProfile.
 */
package com.velvotro.browser.vclibrary.bean.login;

/** Body of the phone and Facebook sign-in: the account the sign-in service handed over. */
public class FbPhoneAccountJson extends AccountProfile {
    private String accountType;
    private String accountId;

    public FbPhoneAccountJson() {
    }

    /**
     * username and avatar are private to AccountProfile, so they are set through its setters.
     */
    public FbPhoneAccountJson(String accountType, String accountId, String username, String avatar) {
        this.accountType = accountType;
        this.accountId = accountId;
        setUsername(username);
        setAvatar(avatar);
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
}
