package com.velvotro.browser.bean;

/**
 * One saved web login: the page address, the user name and the password typed into its form.
 */
public class LoginAccountInfo {
    private String url;
    private String username;
    private String password;

    public LoginAccountInfo() {
    }

    public LoginAccountInfo(String url, String username, String password) {
        this.url = url;
        this.username = username;
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
