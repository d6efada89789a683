/*
 * Base controller with an empty onDismissed hook that subclasses can override.
 */
package com.velvotro.browser.dialog;

public class BaseDialogController {
    public void onDismissed() {
    }
}
