package com.velvotro.browser.push;

import com.velvotro.browser.manager.ThreadManager;

/**
 * Hands a delete or "read" result, which arrives on the IO thread, to the screen's callback on the
 * main thread, and redraws the list.
 */
final class MainThreadCallback implements SystemNewsAdapter.DeleteCallback {
    final SystemNewsListActivity activity;
    final SystemNewsAdapter.DeleteCallback callback;

    MainThreadCallback(SystemNewsListActivity activity, SystemNewsAdapter.DeleteCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        ThreadManager.postMain(new Result(this, true));
    }

    @Override
    public void onFailure() {
        ThreadManager.postMain(new Result(this, false));
    }

    static final class Result implements Runnable {
        final MainThreadCallback owner;
        final boolean success;

        Result(MainThreadCallback owner, boolean success) {
            this.owner = owner;
            this.success = success;
        }

        @Override
        public void run() {
            if (success) {
                owner.callback.onSuccess();
            } else {
                owner.callback.onFailure();
            }
            owner.activity.refreshViews();
        }
    }
}
