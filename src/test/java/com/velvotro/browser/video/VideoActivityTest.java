/*
 * Robolectric tests of VideoActivity playback through ShadowVideoView, which records the URI,
 * state and listeners that the activity sets. Preparation is simulated by calling the stored
 * OnPreparedListener with a new MediaPlayer. One test follows a file opened through FileTypeUtils
 * into the activity and checks its title, length and resume position. The other sends connectivity
 * broadcasts and checks for a pause and a dialog.
 */
package com.velvotro.browser.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.FileTypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * A downloaded video file, opened as the file lists open files, plays full screen with its
     * name; once prepared it plays and shows its length, and after the screen is paused and
     * resumed it goes on from where it was.
     */
    @Test
    public void playsLocalFileAndResumesWhereItWas() {
        // Opening the file only records a started intent, which is then used to build the activity
        // under test.
        FileTypeUtils.openFile(new File("/sdcard/holiday.mp4"), RuntimeEnvironment.getApplication());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity activity = controller.get();
        FullScreenVideoView videoView = (FullScreenVideoView) activity.findViewById(R.id.videoview);
        ShadowVideoView shadow = Shadows.shadowOf(videoView);
        assertEquals("file:///sdcard/holiday.mp4", shadow.getVideoURIString());
        assertEquals("holiday.mp4", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // 65000 ms is 65 seconds, shown as 01:05.
        shadow.setDuration(65000);
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.total_time)).getText().toString());

        // The position 20000 must be saved on pause; the seekTo(0) that follows shows that resume
        // seeks to the saved value, not to the view's current position.
        videoView.seekTo(20000);
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        videoView.seekTo(0);
        controller.resume();
        // Runs 400 ms of main-looper time before the second prepare, which must restore the
        // position.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(20000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    /**
     * Moving to mobile data while a video plays pauses it and asks before going on; losing the
     * network altogether asks nothing.
     */
    @Test
    public void mobileDataPausesAndAsks() {
        // The extras fileName and filePath are set directly here rather than through
        // FileTypeUtils.
        Intent intent = new Intent().putExtra("fileName", "a.mp4").putExtra("filePath", "/sdcard/a.mp4");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        FullScreenVideoView videoView = (FullScreenVideoView) activity.findViewById(R.id.videoview);
        // Preparing first puts the video into the playing state that a network change can pause.
        Shadows.shadowOf(videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network, the broadcast must show no dialog.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // A connected LTE mobile network counts as mobile data, which must pause playback and show
        // a dialog.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(ShadowVideoView.PAUSE, Shadows.shadowOf(videoView).getCurrentVideoState());
    }
}
