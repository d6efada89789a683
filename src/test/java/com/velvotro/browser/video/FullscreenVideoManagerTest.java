/*
 * Follows a page's full-screen request from FullscreenVideoHandler to the process-wide
 * FullscreenVideoManager and the browser's video_container. HiddenCallback counts how often the
 * page is told that full screen ended, and one call is expected. The orientation read before the
 * video is shown must be restored after it is hidden.
 */
package com.velvotro.browser.video;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.impl.FullscreenVideoHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import github.hellocsl.ucmainpager.VideoTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoManagerTest {

    static final class HiddenCallback implements WebChromeClient.CustomViewCallback {
        /**
         * Counts onCustomViewHidden calls; one hide must give exactly one.
         */
        int hidden;

        @Override
        public void onCustomViewHidden() {
            hidden++;
        }
    }

    /**
     * A page's video going full screen is shown over the browser in landscape; leaving full
     * screen takes it away, tells the page and puts the orientation back.
     */
    @Test
    public void pageVideoGoesFullscreenAndBack() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        int orientation = activity.getRequestedOrientation();
        // The manager is process-wide; an earlier browser screen may still hold it.
        FullscreenVideoManager.getInstance().release();
        FullscreenVideoHandler handler = new FullscreenVideoHandler(activity);
        View pageVideo = new View(activity);
        HiddenCallback callback = new HiddenCallback();
        handler.onShowCustomView(pageVideo, callback);
        assertTrue(FullscreenVideoManager.getInstance().isFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(VideoTestUtil.contains((ViewGroup) activity.findViewById(R.id.video_container), pageVideo));

        handler.onHideCustomView();
        assertFalse(FullscreenVideoManager.getInstance().isFullscreen());
        assertEquals(1, callback.hidden);
        // A null parent shows the video view was taken out of the container.
        assertEquals(null, pageVideo.getParent());
        assertEquals(orientation, activity.getRequestedOrientation());
    }
}
