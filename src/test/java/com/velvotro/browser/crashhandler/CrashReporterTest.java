/*
 * Feeds an exception to the crash reporter and checks that the message reached the log file and
 * that an upload prompt activity was started. It then confirms the prompt's dialog and waits until
 * the activity reports its exit. The upload is checked on the server side through the fixture's
 * api file, and the local log must be gone afterwards.
 */
package com.velvotro.browser.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonBottomBar2;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /**
     * As a JUnit rule, the fixture is set up before each test and torn down after it.
     */
    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Test
    public void caughtCrashOffersTheUploadWhichSendsTheLog() throws Exception {
        CrashReporter reporter = CrashReporter.getInstance();
        reporter.init(RuntimeEnvironment.getApplication());
        assertTrue(reporter.handleException(Thread.currentThread(), new IllegalStateException("boom")));
        File log = new File(FileUtils.getLogDir().getPath() + CrashReporter.LOG_FILE_NAME);
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("boom"));

        Intent prompt = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashUploadActivity.class.getName(), prompt.getComponent().getClassName());
        CrashUploadActivity activity = Robolectric.buildActivity(CrashUploadActivity.class, prompt).setup().get();
        Exited exited = new Exited();
        // Replacing the exit callback with Exited lets the test see, through its flag, when the
        // activity exits.
        activity.exitCallback = exited;
        ((CommonBottomBar2) ShadowDialog.getLatestDialog().findViewById(R.id.common_btn_bar)).getButtonOK().performClick();

        assertTrue(ServerFixture.waitFor(exited));
        assertTrue(new String(Files.readAllBytes(fixture.api("crash/crash.log").toPath()), "UTF-8").contains("boom"));
        // The local log is expected to be removed once its upload has gone through.
        assertFalse(log.exists());
    }

    static final class Exited implements ExitCallback, Callable<Boolean> {
        /**
         * Set by onExit and read through call by waitFor's polling.
         */
        boolean exited;

        @Override
        public void onExit() {
            exited = true;
        }

        @Override
        public Boolean call() {
            return exited;
        }
    }
}
