package github.hellocsl.ucmainpager.video.cover;

import android.view.View;

/**
 * A tap on the video (outside the bars) shows or hides the controller.
 */
final class ControllerToggleListener implements View.OnClickListener {

    final ControllerCover owner;

    ControllerToggleListener(ControllerCover owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setControllerState(!owner.controllerShown);
    }
}
