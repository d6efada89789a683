/*
 * Deletes one saved account, keyed by its URL, through the adapter's account manager;
 * deleteChecked posts it to the IO thread.
 */
package com.velvotro.browser.setting;

final class RemoveAccountTask implements Runnable {
    final String url;
    final SavedAccountAdapter adapter;

    RemoveAccountTask(SavedAccountAdapter sa,
                                String url) {
        this.adapter = sa;
        this.url = url;
    }

    @Override
    public final void run()
    {
        this.adapter.accountManager.deleteAccount(this.url);
    }

}
