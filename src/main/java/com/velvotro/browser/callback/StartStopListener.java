package com.velvotro.browser.callback;

/**
 * The home logo editor as the home page sees it: enter edit mode, or open the add-site screen.
 */
public interface StartStopListener {
	void enterEditMode();
	void startAddSite();
}
