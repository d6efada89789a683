/*
 * Reports an action code with a title and the view to anchor it to.
 */
package com.velvotro.browser.callback;

import android.view.View;

public interface ViewActionListener {
	void onViewAction(int action, String title, View anchor);
}
