/*
 * Checks that each tap on the ripple button reaches the click listener exactly once and never the
 * long-click listener. It sends synthetic touches and idles the main looper so that clicks run
 * after a delay are also counted.
 */
package com.velvotro.browser.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The ripple button runs its click after the ripple, and a click never also fires the long click. */
@RunWith(RobolectricTestRunner.class)
public class MaterialImageViewTest {

    /**
     * Serves as both listeners, so one instance counts both kinds of callback; onLongClick returns
     * true to mark the long click consumed.
     */
    static final class Counter implements View.OnClickListener, View.OnLongClickListener {
        int clicks;
        int longClicks;

        @Override
        public void onClick(View v) {
            clicks++;
        }

        @Override
        public boolean onLongClick(View v) {
            longClicks++;
            return true;
        }
    }

    /**
     * A down and an up at (10, 10), 50 ms apart, then performClick, then a second of main-looper
     * time so that any click posted behind the ripple runs before the counts are read.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        view.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void eachTapClicksOnce() {
        MaterialImageView view = new MaterialImageView(RuntimeEnvironment.getApplication());
        // Gives the view a 100 by 100 frame so the touch point (10, 10) lies inside it.
        view.layout(0, 0, 100, 100);
        Counter counter = new Counter();
        view.setOnClickListener(counter);
        view.setOnLongClickListener(counter);
        tap(view);
        tap(view);
        assertEquals(2, counter.clicks);
        assertEquals(0, counter.longClicks);
    }
}
