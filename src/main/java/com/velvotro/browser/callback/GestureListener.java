package com.velvotro.browser.callback;

/**
 * A bar that full-screen mode hides and restores: onEnter hides it with animation, onExit at
 * once; isActive tells whether it is hidden; the restore calls show it again.
 */
public interface GestureListener {
	void onEnter();
	void onExit();
	boolean isActive();
	void restoreAnimated();
	void restoreImmediate();
}
