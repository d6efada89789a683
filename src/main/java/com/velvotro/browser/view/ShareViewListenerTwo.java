/*
 * Once the share view has finished hiding, asks its listener to copy the website link; nothing
 * happens when no listener is set.
 */
package com.velvotro.browser.view;

final class ShareViewListenerTwo implements ShareView.ShareHiddenCallback {
    final ShareView shareView;

    ShareViewListenerTwo(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public final void onHidden() {
        if (this.shareView.listener != null) {
            this.shareView.listener.copyWebsiteLink();
        }
    }
}
