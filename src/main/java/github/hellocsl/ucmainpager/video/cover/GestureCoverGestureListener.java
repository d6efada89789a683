/*
 * Adapts GestureDetector callbacks to GestureCover: down, scroll and single tap go to onDown,
 * onSlide and onTap.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureCoverGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GestureCover owner;

    GestureCoverGestureListener(GestureCover owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return owner.onDown(e.getX(), e.getY());
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Without the down event there is no start point from which to measure the totals.
        if (e1 == null) {
            return false;
        }
        // Passes the total offsets from the down point, not the per-call distances, to match the
        // start values that onDown recorded.
        owner.onSlide(e2.getX() - e1.getX(), e2.getY() - e1.getY());
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        owner.onTap();
        return true;
    }
}
