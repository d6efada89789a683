/*
 * Robolectric test that runs the local-file player activity through a single scenario. It
 * registers a temporary clip with ShadowMediaPlayer and starts the activity with that file's name
 * and path. It then polls until the player reports state 3. From there it checks, in this order:
 * the overlay-permission request, the move into the float window, the close icon's return to the
 * page, full screen on rotation, and back handling. The activity's player, videoContainer and
 * floatWindow fields are read directly, so the checks rely on those fields keeping their names and
 * visibility.
 */
package github.hellocsl.ucmainpager.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.velvotro.browser.AppFlags;
import com.velvotro.browser.R;
import com.velvotro.browser.setting.ServerFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import github.hellocsl.ucmainpager.VideoTestUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WindowSwitchPlayActivityTest {

    /**
     * TemporaryFolder creates a fresh directory before the test and deletes it afterwards, so the
     * clip never outlives the run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A local file plays in the page; "window play" asks for the overlay permission when it is
     * missing, then moves playback into the float window with the close cover, whose close icon
     * brings it back; rotating with ads off fills the screen, and back leaves full screen first.
     */
    @Test
    public void playsLocalFileInPageAndFloatWindow() throws Exception {
        File file = tmp.newFile("clip.mp4");
        ServerFixture.write(file, "mp4");
        // ShadowMediaPlayer can only prepare data sources that have media info registered, and the
        // entry is keyed on this exact file URI; MediaInfo(30000, 0) gives a 30000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("file://" + file.getPath())), new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Ads are switched off first because the landscape check below expects the video container
        // to fill the screen.
        AppFlags.adsEnabled = false;
        Intent intent = new Intent().putExtra("fileName", "clip.mp4").putExtra("filePath", file.getPath());
        ActivityController<WindowSwitchPlayActivity> controller =
                Robolectric.buildActivity(WindowSwitchPlayActivity.class, intent).setup();
        WindowSwitchPlayActivity activity = controller.get();
        // 3 is the value RelationAssist uses for STATE_STARTED; the loop stops as soon as playback
        // has started, or after 500 steps.
        for (int i = 0; i < 500 && activity.player.getState() != 3; i++) {
            VideoTestUtil.step();
        }
        assertEquals(3, activity.player.getState());
        assertTrue(VideoTestUtil.contains(activity.videoContainer, activity.player.getSuperContainer()));

        Button switchButton = (Button) activity.findViewById(R.id.btn_switch_play);
        // With overlay drawing denied, the click must open the system overlay-permission screen
        // and leave the float window hidden.
        ShadowSettings.setCanDrawOverlays(false);
        switchButton.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.floatWindow.isWindowShow());

        ShadowSettings.setCanDrawOverlays(true);
        // The same button, clicked again once permission is granted, now moves the player's
        // container into the float window.
        switchButton.performClick();
        assertTrue(activity.floatWindow.isWindowShow());
        assertTrue(VideoTestUtil.contains(activity.floatWindow, activity.player.getSuperContainer()));
        // While playback is in the float window, the button offers the in-page play label.
        assertEquals(activity.getString(R.string.page_play), switchButton.getText().toString());
        View closeIcon = activity.floatWindow.findViewById(R.id.iv_close);
        closeIcon.performClick();
        assertFalse(activity.floatWindow.isWindowShow());
        assertTrue(VideoTestUtil.contains(activity.videoContainer, activity.player.getSuperContainer()));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills the height in
        // landscape.
        assertEquals(-1, activity.videoContainer.getLayoutParams().height);
        activity.onBackPressed();
        // The first back press in landscape only leaves full screen; the activity must not finish.
        assertFalse(activity.isFinishing());
        Configuration portrait = new Configuration(landscape);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(portrait);
        // After returning to portrait, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // -2 is RelationAssist's STATE_END, which destroy() sets, so the player was released
        // during teardown.
        assertEquals(-2, activity.player.getState());
    }
}
