/*
 * Forwards view clicks to the controller cover's onViewClick through ButterKnife's debouncing base
 * class, which calls doClick only for clicks it does not drop as rapid repeats.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.view.View;

final class ControllerCoverClickListener extends butterknife.internal.DebouncingOnClickListener {

	final ControllerCover_ViewBinding viewBinding;
	final ControllerCover controllerCover;

	ControllerCoverClickListener(ControllerCover_ViewBinding viewBinding, ControllerCover controllerCover) {
        super();
        this.viewBinding = viewBinding;
        this.controllerCover = controllerCover;
    }

    @Override
	public final void doClick(View view) {
		this.controllerCover.onViewClick(view);
	}
}
