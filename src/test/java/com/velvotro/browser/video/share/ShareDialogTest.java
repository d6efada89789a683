/*
 * Tests ShareDialog's e-mail and system share rows, started from a bare Activity while the
 * feed-server rule from VideoTestUtil is active. The intent may be started later, so startedIntent
 * steps VideoTestUtil and looks for a started intent on both the application and the activity. The
 * constructor's last argument is 1 for the text link case and 2 for the image case.
 */
package com.velvotro.browser.video.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import github.hellocsl.ucmainpager.VideoTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Rule
    public final ServerFixture server = VideoTestUtil.feedServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Tries up to 250 rounds, stepping VideoTestUtil each time; an intent may be started through
     * the application or the activity, so both are checked. Returns null if neither started one.
     */
    private Intent startedIntent() throws Exception {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 250; i++) {
            VideoTestUtil.step();
            Intent intent = app.getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    /**
     * A video link goes out by e-mail as the share prefix and the link.
     */
    @Test
    public void sharesTextByEmail() throws Exception {
        ShareDialog dialog = new ShareDialog(activity, "http://example.test/v1", 1);
        dialog.show();
        dialog.findViewById(R.id.share_email).performClick();
        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("mailto:"), intent.getData());
        assertEquals(activity.getString(R.string.share_video_prefix) + " http://example.test/v1",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * An image share fetches the image and sends it as a file; when the image cannot be fetched
     * it falls back to sending the link as text.
     */
    @Test
    public void sharesImageOrFallsBackToText() throws Exception {
        // The image at files/none.png must fail to load, which leads to the fallback to text.
        ShareDialog dialog = new ShareDialog(activity, server.baseUrl() + "files/none.png", 2);
        dialog.show();
        dialog.findViewById(R.id.vc_share_system).performClick();
        Intent intent = startedIntent();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // No EXTRA_STREAM and a text/plain type show that the link was sent as text, not as an
        // image file.
        assertNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("files/none.png"));
    }
}
