/*
 * Receives a position as float x and y coordinates.
 */
package com.velvotro.browser.callback;

public interface PositionListener {
	void onPosition(float x, float y);
}
