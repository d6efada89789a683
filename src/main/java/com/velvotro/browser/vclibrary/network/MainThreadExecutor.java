package com.velvotro.browser.vclibrary.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs Retrofit callbacks on the main thread, as Retrofit does on a device. */
final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
