package com.velvotro.browser.view;

final class ShareViewCallback1 implements ShareView.ShareHiddenCallback {
    final ShareView view;

    ShareViewCallback1(ShareView shareView) {
        this.view = shareView;
    }

    /**
     * After hiding, forwards to shareToFacebook when a listener is set.
     */
    @Override
    public final void onHidden() {
        if (this.view.listener != null) {
            this.view.listener.shareToFacebook();
        }
    }
}
