/*
 * SearchRecordAdapter calls it with a record's search address on right-icon taps.
 */
package com.velvotro.browser.history;

public interface OnRecordClickListener {
    public abstract void onRecordClick(String url);
}
