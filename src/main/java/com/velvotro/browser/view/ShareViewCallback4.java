package com.velvotro.browser.view;

final class ShareViewCallback4 implements ShareView.ShareHiddenCallback {
    final ShareView view;

    ShareViewCallback4(ShareView shareView) {
        this.view = shareView;
    }

    /**
     * After hiding, forwards to shareToWhatsapp when a listener is set.
     */
    @Override
    public final void onHidden() {
        if (this.view.listener != null) {
            this.view.listener.shareToWhatsapp();
        }
    }
}
