/*
 * Click listener for the close icon that passes the click to CloseCover.onViewClick; its
 * DebouncingOnClickListener base filters out repeated rapid clicks before calling doClick.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on the close icon to the cover's onViewClick.
 */
final class CloseIconClickListener extends DebouncingOnClickListener {

    final CloseCover_ViewBinding viewBinding;
    final CloseCover closeCover;

    CloseIconClickListener(CloseCover_ViewBinding viewBinding, CloseCover closeCover) {
        this.viewBinding = viewBinding;
        this.closeCover = closeCover;
    }

    @Override
    public final void doClick(View view) {
        closeCover.onViewClick(view);
    }
}
