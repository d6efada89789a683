/*
 * Two alternative no-argument actions, a primary and a secondary.
 */
package com.velvotro.browser.callback;

public interface PairActions {
	void onPrimary();
	void onSecondary();
}
