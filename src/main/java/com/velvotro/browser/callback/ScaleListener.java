/*
 * Touch-driven back/forward arrow dragging, touch down/up positions, and a reset request.
 */
package com.velvotro.browser.callback;

public interface ScaleListener {
	void scheduleReset();
	void dragBackArrow(float delta);
	void dragForwardArrow(float delta);
	void onTouchDown(float x);
	void onTouchUp(float x);
}
