package com.velvotro.browser.callback;

/**
 * Scale gesture start, end and in or out deltas.
 */
public interface ScaleListener {
	void onScaleStart();
	void onScale(float delta);
	void onScaleEnd(float finalDelta);
	void onScaleIn(float delta);
	void onScaleOut(float delta);
}
