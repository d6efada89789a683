/*
 * Tests the feedback screen. The send control in the title bar stays disabled while nothing has
 * been typed. The image button starts the product-about action. A filled-in form is posted to the
 * server, stored under api/records/feedback, and the screen then finishes. The rule gives each
 * test its own server root, so the first stored record is always 000001.json.
 */
package com.velvotro.browser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velvotro.browser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public final ServerFixture fixture = new ServerFixture();

    @Test
    public void emptyFeedbackCannotBeSent() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // common_tv_setting inside the title bar is the send control. With both fields empty it
        // must be disabled.
        assertEquals(false, activity.findViewById(R.id.title_bar).findViewById(R.id.common_tv_setting).isEnabled());
    }

    @Test
    public void whatsAppButtonIsOnScreenAndOpensTheProductPage() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        android.view.View button = activity.findViewById(R.id.feedback_whatsapp_img);
        // A positive height means layout gave the button room, so it is really on screen and not
        // collapsed.
        assertTrue(button.getHeight() > 0);
        Thread.sleep(650); // past the guard against rapid taps
        button.performClick();
        // Only the intent's action is checked, not a target component.
        assertEquals("ACTION_OPEN_PRODUCT_ABOUT", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackWithContactReachesServerAndCloses() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("pages load slowly");
        ((EditText) activity.findViewById(R.id.et_contactinfomation)).setText("me@example.org");
        // Sends through the title-bar control once both fields have text.
        activity.findViewById(R.id.title_bar).findViewById(R.id.common_tv_setting).performClick();
        assertTrue(ServerFixture.waitForEntries(fixture.api("records/feedback"), 1));
        String stored = new String(Files.readAllBytes(fixture.api("records/feedback/000001.json").toPath()), "UTF-8");
        // The stored body is passed as the failure message, so a failed check prints what the
        // server actually received.
        assertTrue(stored, stored.contains("me@example.org") && stored.contains("pages load slowly"));
        // The screen finishes only after the send completes, so this is polled rather than
        // asserted right away.
        assertTrue(ServerFixture.waitFor(new Finishing(activity)));
    }

    /**
     * Polled condition that becomes true once the activity has called finish.
     */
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
