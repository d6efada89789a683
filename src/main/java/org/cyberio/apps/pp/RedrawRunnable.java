package org.cyberio.apps.pp;

final class RedrawRunnable implements Runnable {
	RedrawRunnable(RedrawCallback redrawCallback) {
		this.callback = redrawCallback;
	}

	/**
	 * The context's type was checked before this runnable was posted.
	 */
	public final void run() {
		((com.edmodo.cropper.O000000o.O000000o_2) this.callback.view.getContext()).O000000o();
	}
	
	final RedrawCallback callback;
}
