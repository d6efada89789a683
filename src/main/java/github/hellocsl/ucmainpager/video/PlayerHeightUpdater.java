/*
 * Copies the video container's current height into the activity's portraitHeight field at the
 * moment this runs.
 */
package github.hellocsl.ucmainpager.video;

final class PlayerHeightUpdater implements Runnable {

    final WindowSwitchPlayActivity activity;

    PlayerHeightUpdater(WindowSwitchPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.portraitHeight = activity.videoContainer.getHeight();
    }
}
