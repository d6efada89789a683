/*
 * Keeps a VideoItem and a VideoListener; release drops both references so the screen's onDestroy
 * leaves neither reachable through the holder.
 */
package com.velvotro.browser.ytbdownload;

public final class VideoItemHolder {
    private VideoListener listener;
    private VideoItem item;

    public final void release() {
        if (item != null) {
            item = null;
        }
        if (listener != null) {
            listener = null;
        }
    }
}
