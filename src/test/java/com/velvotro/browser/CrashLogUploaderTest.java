/*
 * Runs CrashLogUploader by hand under Robolectric with ServerFixture's test server. A crash log is
 * planted in the log directory and the uploader's run is called on the test thread. The test polls
 * until the file is gone, then reads what the server kept under crash/ plus the log's name and
 * looks for the planted text.
 */
package com.velvotro.browser;

import static org.junit.Assert.assertTrue;

import com.velvotro.browser.crashhandler.CrashReporter;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CrashLogUploaderTest {

    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Test
    public void aCrashLogLeftByTheLastRunIsUploadedAtStart() throws Exception {
        // The log name is appended to the directory's path string with no separator added here.
        File log = new File(FileUtils.getLogDir().getPath() + CrashReporter.LOG_FILE_NAME);
        ServerFixture.write(log, "last run crashed");
        // The task JuziApp posts to the network thread at start.
        new CrashLogUploader((JuziApp) RuntimeEnvironment.getApplication()).run();
        // A log the server took is deleted.
        assertTrue(ServerFixture.waitFor(new Gone(log)));
        // fixture.api hands back a file holding what the server received at that path.
        File uploaded = fixture.api("crash/" + log.getName());
        assertTrue(new String(Files.readAllBytes(uploaded.toPath()), "UTF-8").contains("last run crashed"));
    }

    /**
     * Polled by ServerFixture.waitFor; it answers true once the file no longer exists.
     */
    static final class Gone implements Callable<Boolean> {
        final File file;

        Gone(File file) {
            this.file = file;
        }

        @Override
        public Boolean call() {
            return !file.exists();
        }
    }
}
