package com.velvotro.browser.setting;

import android.os.Looper;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The settings/account/sync tests' fixture: the local server stand-in over a temporary folder,
 * with the app's API pointed at it, and a bounded wait that keeps the main looper running.
 */
public final class ServerFixture {
    public final LocalServer server;
    public final File root;

    public ServerFixture() throws IOException {
        root = Files.createTempDirectory("settings").toFile();
        server = LocalServer.start(root);
        awaitStartUp();
        ApiClient.getInstance().setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    /** The app's start-up work on the logic thread sets up the API too: lets it finish first. */
    public static void awaitStartUp() {
        CountDownLatch logicIdle = new CountDownLatch(1);
        ThreadManager.postLogic(new CountDown(logicIdle));
        try {
            logicIdle.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public File api(String path) {
        return new File(root, "api/" + path);
    }

    /** Runs main-looper work until the condition holds, for at most 20 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits until dir holds at least count entries. */
    public static boolean waitForEntries(File dir, int count) throws Exception {
        return waitFor(new HasEntries(dir, count));
    }

    static final class CountDown implements Runnable {
        final CountDownLatch latch;

        CountDown(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            latch.countDown();
        }
    }

    static final class HasEntries implements Callable<Boolean> {
        final File dir;
        final int count;

        HasEntries(File dir, int count) {
            this.dir = dir;
            this.count = count;
        }

        @Override
        public Boolean call() {
            String[] names = dir.list();
            return names != null && names.length >= count;
        }
    }

    public void stop() {
        server.stop();
    }
}
