/*
 * Callback that receives a single integer result code from allocation.
 */
package com.velvotro.browser.download_refactor;

public interface AllocateCallback {
    void onResult(int result);
}
