package com.velvotro.browser.view;

final class ShareViewCallback3 implements ShareView.ShareHiddenCallback {
    final ShareView view;

    ShareViewCallback3(ShareView shareView) {
        this.view = shareView;
    }

    /**
     * After hiding, forwards to shareBySms when a listener is set.
     */
    @Override
    public final void onHidden() {
        if (this.view.listener != null) {
            this.view.listener.shareBySms();
        }
    }
}
