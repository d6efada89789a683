package com.velvotro.browser.crashhandler;

/**
 * Told when the crash upload has finished, so the crash screen can end the process.
 */
public interface ExitCallback {
    void onExit();
}
