/*
 * Controls a quick-input bar: showing it, its visibility and top margin, relayout, and its input
 * listener.
 */
package com.velvotro.browser.callback;

import com.velvotro.business.search.view.QuickInputView;

public interface QuickInputController {
	void show();
	void setInputListener(QuickInputView.InputListener listener);
	int getTopMargin();
	void setTopMargin(int margin);
	void setVisibility(int visibility);
	void updateLayout();
}
