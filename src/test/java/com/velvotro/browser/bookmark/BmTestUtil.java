package com.velvotro.browser.bookmark;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * Helpers for the bookmark, history and home-page tests: wait for the app's background threads,
 * and click a view by its text.
 */
public final class BmTestUtil {

    private BmTestUtil() {
    }

    /** Runs main-looper work until the condition holds, for at most 10 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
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

    /** Taps row position of the first list under root, as a finger on that row would. */
    public static boolean clickListRow(View root, int position) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            return list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickListRow(group.getChildAt(i), position)) {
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
