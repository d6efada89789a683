/*
 * Called with the URL of a result whose open button was tapped.
 */
package com.velvotro.business.search;

public interface OpenUrlListener {
    public void onOpenUrl(String url);
}
