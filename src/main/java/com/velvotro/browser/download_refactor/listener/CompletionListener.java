/*
 * Single no-argument callback that signals completion.
 */
package com.velvotro.browser.download_refactor.listener;

public interface CompletionListener {
    void onCompleted();
}
