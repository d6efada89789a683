package com.velvotro.browser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velvotro.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private ServerFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new ServerFixture();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void feedbackIsSentWithTheContactAndTheScreenCloses() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Pages load slowly");
        ((EditText) activity.findViewById(R.id.et_contactinfomation)).setText("me@example.org");
        activity.findViewById(R.id.common_tv_setting).performClick();

        File records = fixture.api("records/feedback");
        assertTrue(ServerFixture.waitForEntries(records, 1));
        assertTrue(ServerFixture.waitFor(new Finishing(activity)));
        String stored = new String(Files.readAllBytes(records.listFiles()[0].toPath()), "UTF-8");
        assertTrue(stored.contains("Pages load slowly"));
        assertTrue(stored.contains("me@example.org"));
    }

    @Test
    public void emptyFeedbackCannotBeSent() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(false, activity.findViewById(R.id.common_tv_setting).isEnabled());
    }

    static final class Finishing implements java.util.concurrent.Callable<Boolean> {
        final FeedBackActivity activity;

        Finishing(FeedBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public Boolean call() {
            return activity.isFinishing();
        }
    }
}
