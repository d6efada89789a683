package github.hellocsl.ucmainpager.video.cover;

import android.view.View;

/**
 * Forwards each click it receives to the cover's onViewClick, passing the clicked view.
 */
final class ControllerCoverClickListener extends butterknife.O000000o.O000000o_2 {

	final ControllerCover_ViewBinding viewBinding;
	final ControllerCover controllerCover;

	ControllerCoverClickListener(ControllerCover_ViewBinding viewBinding, ControllerCover controllerCover) {
        super();
        this.viewBinding = viewBinding;
        this.controllerCover = controllerCover;
    }

    @Override
	public final void O000000o(View view) {
		this.controllerCover.onViewClick(view);
	}
}
