/*
 * Once the share view has finished hiding, asks its listener to share the image; nothing happens
 * when no listener is set.
 */
package com.velvotro.browser.view;

final class ShareViewListenerOne implements ShareView.ShareHiddenCallback {
    final ShareView shareView;

    ShareViewListenerOne(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public final void onHidden() {
        if (this.shareView.listener != null) {
            this.shareView.listener.shareImage();
        }
    }
}
