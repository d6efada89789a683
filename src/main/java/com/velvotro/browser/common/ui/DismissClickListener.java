/*
 * Click listener that dismisses the CommonDialog it holds, whichever view was clicked.
 */
package com.velvotro.browser.common.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	final CommonDialog dialog;
	
	DismissClickListener(CommonDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
