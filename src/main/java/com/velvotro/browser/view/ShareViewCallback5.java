package com.velvotro.browser.view;

final class ShareViewCallback5 implements ShareView.ShareHiddenCallback {
    final ShareView view;

    ShareViewCallback5(ShareView shareView) {
        this.view = shareView;
    }

    /**
     * After hiding, forwards to shareToTwitter when a listener is set.
     */
    @Override
    public final void onHidden() {
        if (this.view.listener != null) {
            this.view.listener.shareToTwitter();
        }
    }
}
