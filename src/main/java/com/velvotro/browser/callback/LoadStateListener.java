package com.velvotro.browser.callback;

/**
 * A page load's bookkeeping: reset the load state, stamp the load time.
 */
public interface LoadStateListener {
	void resetLoadState();
	void markLoadTime();
}
