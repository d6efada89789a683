package com.velvotro.browser.homepage.webcard;

import android.webkit.JavascriptInterface;

/**
 * Called by homecard.html (window.homecard) with the height of its content in dp.
 */
final class CardHeightBridge {

    final HomeWebCard card;

    CardHeightBridge(HomeWebCard card) {
        this.card = card;
    }

    @JavascriptInterface
    public final void setHeight(float height) {
        card.resize(height);
    }
}
