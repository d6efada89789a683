package com.velvotro.browser.push.data;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.push.PushManager;

/**
 * Counts the unread system news on the IO thread and reports the number to the callback.
 */
public final class CountLoader {

    private static CountLoader instance;

    private CountLoader() {
    }

    public static synchronized CountLoader getInstance() {
        if (instance == null) {
            instance = new CountLoader();
        }
        return instance;
    }

    public final void loadCount(PushManager.UnreadCountCallback callback) {
        ThreadManager.postIo(new UnreadCountTask(callback));
    }
}
