/*
 * A single no-argument command with no result and no declared exceptions.
 */
package com.velvotro.browser.callback;

public interface Action {
	void execute();
}
