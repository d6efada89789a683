package com.velvotro.browser.view;

final class ShareViewCallback2 implements ShareView.ShareHiddenCallback {
    final ShareView view;

    ShareViewCallback2(ShareView shareView) {
        this.view = shareView;
    }

    /**
     * After hiding, forwards to shareWithSubject (e-mail) when a listener is set.
     */
    @Override
    public final void onHidden() {
        if (this.view.listener != null) {
            this.view.listener.shareWithSubject();
        }
    }
}
