package com.velvotro.browser.setting;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The tests' one shared fixture: the local server stand-in over a folder, with the app's API
 * pointed at it once the app's start-up work is done, and bounded waits that keep the main looper
 * running. Use it as a rule ({@code @Rule public final ServerFixture server = new ServerFixture();}),
 * or build it in a test and {@link #stop()} it afterwards.
 */
public final class ServerFixture extends ExternalResource {
    public final LocalServer server;
    public final File root;
    private boolean stopped;

    /** Serves a new temporary folder. */
    public ServerFixture() {
        this(newRoot());
    }

    /** Serves root: its pages/ and files/, and the API's stored data under api/. */
    public ServerFixture(File root) {
        this.root = root;
        try {
            server = LocalServer.start(root);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        awaitStartUp();
        ApiClient.getInstance().setBaseUrl(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    private static File newRoot() {
        try {
            return Files.createTempDirectory("server").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    public File api(String path) {
        return new File(root, "api/" + path);
    }

    /** Stops the server (once; a test may stop it early to see the app without its server). */
    public void stop() {
        if (!stopped) {
            stopped = true;
            server.stop();
        }
    }

    @Override
    protected void after() {
        stop();
    }

    /** Writes text to file (UTF-8), making its folders. */
    public static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** The app's start-up work on the logic thread sets up the API too: lets it finish first. */
    public static void awaitStartUp() {
        await(false);
    }

    /** Lets the work queued so far on the app's logic thread, then on its IO thread, finish. */
    public static void awaitLogicAndIo() {
        await(false);
        await(true);
    }

    private static void await(boolean io) {
        CountDownLatch idle = new CountDownLatch(1);
        if (io) {
            ThreadManager.postIo(new CountDown(idle));
        } else {
            ThreadManager.postLogic(new CountDown(idle));
        }
        try {
            idle.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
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

    /** Taps row position of the first list under root (e.g. a menu dialog's), as a finger would. */
    public static boolean clickListRow(View root, int position) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            return list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickListRow(group.getChildAt(i), position)) {
                    return true;
                }
            }
        }
        return false;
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
}
