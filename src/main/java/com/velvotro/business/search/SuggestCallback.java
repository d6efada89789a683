/*
 * Receives the raw suggestion reply text, or null when fetching failed.
 */
package com.velvotro.business.search;

public interface SuggestCallback {
    public void onSuggest(String text);
}
