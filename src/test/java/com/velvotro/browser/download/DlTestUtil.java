package com.velvotro.browser.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Helpers shared by the download-screen tests: a dialog's OK button and an empty media store (waits
 * and list taps are in ServerFixture).
 */
public final class DlTestUtil {

    private DlTestUtil() {
    }

    /** Clicks the OK button of a CommonDialog (the middle button of its bottom bar). */
    public static void clickOk(android.app.Dialog dialog) {
        dialog.findViewById(com.velvotro.browser.R.id.common_btn_middle).performClick();
    }

    /** Registers an empty media store, so the screens' MediaStore updates have a provider. */
    public static void registerEmptyMediaStore() {
        Robolectric.setupContentProvider(EmptyMediaStore.class, "media");
    }

    /** A media store that holds nothing; a test that needs rows overrides query. */
    public static class EmptyMediaStore extends ContentProvider {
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
