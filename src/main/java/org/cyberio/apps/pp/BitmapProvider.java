/*
 * Interface for supplying a full bitmap, a preview bitmap and a requested orientation.
 */
package org.cyberio.apps.pp;

import android.graphics.Bitmap;

public interface BitmapProvider {
	public abstract Bitmap getBitmap();

	public abstract Bitmap getPreviewBitmap();
	
	public abstract int getRequestedOrientation();
}
