package com.velvotro.browser.callback;

/**
 * Gesture start, end and swipes; canHandle reports whether gestures apply.
 */
public interface GestureListener {
	void onGestureStart();
	void onGestureEnd();
	void onSwipeLeft();
	void onSwipeRight();
	boolean canHandle();
}
