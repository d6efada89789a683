/*
 * Callback an adapter uses to report select mode and whether all items are selected.
 */
package com.velvotro.browser.download;

public interface SelectionListener {

    void updateSelectState(boolean selectMode, boolean selectAll);
}
