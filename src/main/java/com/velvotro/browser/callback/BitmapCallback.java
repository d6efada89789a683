/*
 * Hands a single Bitmap result back through one method.
 */
package com.velvotro.browser.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onResult(Bitmap bitmap);
}
