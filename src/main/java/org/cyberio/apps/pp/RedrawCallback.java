package org.cyberio.apps.pp;

final class RedrawCallback implements com.edmodo.cropper.O000000o.O00000Oo_2 {
	RedrawCallback(MosaicsCanvas canvasView) {
		this.view = canvasView;
	}

	public final void O000000o() {
		// Fires only while exactly one action is recorded; the work is posted to the view's
		// thread.
		if (MosaicsCanvas.actionCount == 1) {
			if ((this.view.getContext() != null)
					&& ((this.view.getContext() instanceof com.edmodo.cropper.O000000o.O000000o_2)))
				this.view.post(new RedrawRunnable(this));
		}
	}
	
	final MosaicsCanvas view;
}
