/*
 * Links the seek bar to ControllerCover: a user drag updates the current-time text, and
 * trackingTouch stays true while the drag lasts.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.widget.SeekBar;

/**
 * Dragging the seek bar shows the target time; letting go seeks there.
 */
final class ControllerSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ControllerCover owner;

    ControllerSeekListener(ControllerCover owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code is ignored, so only a user's drag rewrites mCurrTime.
        if (fromUser) {
            owner.mCurrTime.setText(ControllerCover.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.trackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before seeking, and the seek target is the bar's final progress.
        owner.trackingTouch = false;
        owner.seekTo(seekBar.getProgress());
    }
}
