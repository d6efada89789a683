/*
 * Click callbacks for the bottom toolbar, one method per button, six in all.
 */
package com.velvotro.browser.callback;

/**
 * The bottom toolbar's buttons.
 */
public interface ToolbarActionListener {
	void onBackwardClick();
	void onForwardClick();
	void onHomeClick();
	void onMenuClick();
	void onMultiWindowClick();
	void onCloseWindowClick();
}
