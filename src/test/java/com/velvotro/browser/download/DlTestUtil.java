package com.velvotro.browser.download;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * Helpers shared by the download-screen tests: wait for the app's background threads, and click a
 * dialog button by its text.
 */
public final class DlTestUtil {

    private DlTestUtil() {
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

    /** Picks the item at position in the first list view under root (e.g. a menu dialog). */
    public static boolean clickListItem(View root, int position) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            return list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickListItem(group.getChildAt(i), position)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the OK button of a CommonDialog (the right button of its bottom bar). */
    public static void clickOk(android.app.Dialog dialog) {
        dialog.findViewById(com.velvotro.browser.R.id.common_btn_right).performClick();
    }
}
