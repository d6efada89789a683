package com.velvotro.browser.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Helpers shared by the download-screen tests: wait for the app's background threads, and pick a
 * dialog's list item or OK button.
 */
public final class DlTestUtil {

    private DlTestUtil() {
    }

    /** Runs main-looper work (advancing its clock) until the condition holds, for at most 20 s. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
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

    /** Clicks the OK button of a CommonDialog (the middle button of its bottom bar). */
    public static void clickOk(android.app.Dialog dialog) {
        dialog.findViewById(com.velvotro.browser.R.id.common_btn_middle).performClick();
    }

    /** Registers an empty media store, so the screens' MediaStore updates have a provider. */
    public static void registerEmptyMediaStore() {
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
    }

    public static final class EmptyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
