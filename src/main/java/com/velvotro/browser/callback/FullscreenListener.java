/*
 * Full-screen video hooks mirroring WebChromeClient's custom-view show/hide and poster calls, plus
 * getting the shown view and restoring.
 */
package com.velvotro.browser.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

public interface FullscreenListener {
	void onHideCustomView();
	void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
	View getCustomView();
	void onRestore();
	Bitmap getDefaultVideoPoster();
}
