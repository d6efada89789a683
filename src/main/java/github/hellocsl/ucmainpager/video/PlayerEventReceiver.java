/*
 * Turns player events into actions on WindowSwitchPlayActivity, reading and writing the activity's
 * isLandscape, orientationMode, floatWindow and player fields directly. The activity installs it
 * with setEventAssistHandler, and CloseCover raises the -101 code. On entering fullscreen it
 * records in orientationMode whether the float window was showing, so that exitFullscreen can
 * reopen the window later.
 */
package github.hellocsl.ucmainpager.video;

import android.view.WindowManager;
import android.os.Bundle;

final class PlayerEventReceiver extends com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler {
    final WindowSwitchPlayActivity activity;

    PlayerEventReceiver(WindowSwitchPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Event codes: -104 toggles fullscreen, -111 forwards to player.stop(), -101 leaves the
     * float window, and -100 acts as back.
     */
    @Override
    public final void onAssistHandle(Object subject, int eventCode, Bundle bundle) {
        super.onAssistHandle((com.kk.taurus.playerbase.assist.AssistPlay) subject, eventCode, bundle);
        switch (eventCode) {
            case -104:
                // If the screen is already landscape, this toggle leaves fullscreen instead of
                // entering it.
                if (activity.isLandscape) {
                    activity.exitFullscreen();
                    return;
                }
                // 2 means playback came from the float window and 1 means it came from the page.
                activity.orientationMode = activity.floatWindow.isWindowShow() ? 2 : 1;
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(0);
                // Example: with the float window open, the mode becomes 2, the player moves back
                // to the page to go landscape, and exitFullscreen later puts it back into the
                // window.
                if (activity.orientationMode == 2) {
                    activity.restoreFromFloatWindow();
                    return;
                }
                return;
            case -111:
                activity.player.stop();
                return;
            case -101:
                activity.restoreFromFloatWindow();
                return;
            case -100:
                activity.onBackPressed();
                return;
            default:
                return;
        }
    }
}
