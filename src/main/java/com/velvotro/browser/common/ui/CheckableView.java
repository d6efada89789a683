/*
 * Checkable view contract with a nested callback that reports the new checked state.
 */
package com.velvotro.browser.common.ui;

import android.widget.Checkable;

public interface CheckableView extends Checkable {
	interface OnCheckedChangeListener {
		void onCheckedChanged(boolean checked);
	}
}
