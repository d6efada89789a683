/*
 * Account bean adding accountType, sId and avatarLastModified to AccountProfile's username and
 * avatar; ServerUserAccountData extends it with token and userID for the server replies.
 */
package com.velvotro.browser.vclibrary.bean.login;

/** The signed-in account, kept as JSON under the pref user_information. accountType is "type_login_phone_number" or "type_login_facebook". */
public class UserAccountData extends AccountProfile {
    private long avatarLastModified;
    private String accountType;
    private String sId;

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

    /**
     * The accessors keep the field's lowercase s: getsId and setsId.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
