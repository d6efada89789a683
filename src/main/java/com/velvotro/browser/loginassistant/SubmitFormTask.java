/*
 * Runnable that passes the captured site, user and password to the owner's listener to submit a
 * form.
 */
package com.velvotro.browser.loginassistant;

final class SubmitFormTask implements Runnable {
    final String pass;
    final String site;
    final String user;
    final LoginAssistant owner;

    SubmitFormTask(LoginAssistant login, String site, String user, String pass) {
        this.owner = login;
        this.site = site;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public final void run() {
        // The owner's listener must be non-null when this runs, because it is read at call time
        // without a check.
        this.owner.listener.submitForm(this.site, this.user, this.pass);
    }
}
