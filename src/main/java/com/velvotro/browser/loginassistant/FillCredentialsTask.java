/*
 * Runnable that captures a site, user and password and passes them to the owner's listener to fill
 * credentials.
 */
package com.velvotro.browser.loginassistant;

final class FillCredentialsTask implements Runnable {
    final String pass;
    final String site;
    final String user;
    final LoginAssistant owner;

    FillCredentialsTask(LoginAssistant login, String site, String user, String pass) {
        this.owner = login;
        this.site = site;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not when the task is built, and the call is
        // skipped if it is null.
        if (this.owner.listener != null) {
            this.owner.listener.fillCredentials(this.site, this.user, this.pass);
        }
    }
}
