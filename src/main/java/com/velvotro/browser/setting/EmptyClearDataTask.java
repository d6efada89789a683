/*
 * Runnable whose run does nothing; it only holds the activity reference.
 */
package com.velvotro.browser.setting;

final class EmptyClearDataTask implements Runnable {
    final ClearDataActivity activity;

    EmptyClearDataTask(ClearDataActivity ca)
    {
        this.activity = ca;
    }

    @Override
    public final void run()
    {
    }
}
