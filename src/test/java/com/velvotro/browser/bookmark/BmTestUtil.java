package com.velvotro.browser.bookmark;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Helpers for the bookmark, history and home-page tests: click a view by its text, and pause between
 * taps (waits and list taps are in ServerFixture).
 */
public final class BmTestUtil {

    private BmTestUtil() {
    }

    /** Clicks the first visible view under root whose text is text. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app drops a tap that comes within 600 ms of the one before (RapidClickGuard). */
    public static void pauseBetweenTaps() throws InterruptedException {
        Thread.sleep(650);
    }
}
