/*
 * Lets a caller take over after the user agrees to play over mobile data, instead of inline
 * playback.
 */
package com.velvotro.browser.video;

public interface PlayConfirmCallback {

    void onConfirm();
}
