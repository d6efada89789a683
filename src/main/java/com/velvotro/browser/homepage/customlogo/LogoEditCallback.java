/*
 * Listener with one hook for cancelling a logo edit and one for confirming it.
 */
package com.velvotro.browser.homepage.customlogo;

public interface LogoEditCallback {

    void onCancel();

    void onConfirm();
}
