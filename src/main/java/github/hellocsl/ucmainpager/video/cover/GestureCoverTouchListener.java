/*
 * Sends every touch on the gesture cover through the GestureDetector and ends any drag on finger
 * up or cancel.
 */
package github.hellocsl.ucmainpager.video.cover;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureCoverTouchListener implements View.OnTouchListener {

    final GestureCover owner;
    final GestureDetector detector;

    GestureCoverTouchListener(GestureCover owner, GestureDetector detector) {
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // This check runs after the detector, which has no scroll-end callback, so onSlideEnd here
        // is where a finished drag hides the hint and posts its seek.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            owner.onSlideEnd();
        }
        return handled;
    }
}
