/*
 * Drives the bookmark sync bar against a ServerFixture rooted in a temporary folder. With a token
 * and user id set, a first tap uploads the bookmark file. The local list, the saved file and the
 * entry stored under the user id are then emptied, and a second tap brings the server's copy back.
 * Stored and Restored are the conditions polled after each tap.
 */
package com.velvotro.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ConfigWrapper;

import com.velvotro.browser.setting.ServerFixture;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BookmarkSyncTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerFixture server;

    @After
    public void tearDown() {
        // Clears the token from the shared config after each test, so later tests do not start
        // with one.
        ConfigWrapper.putString("token", null);
        ConfigWrapper.commit();
        // The server is still null if the test failed before creating it.
        if (server != null) {
            server.stop();
        }
    }

    static final class Stored implements Callable<Boolean> {
        @Override
        public Boolean call() {
            // The entry is kept under the user id's value, u1, and counts as stored only when it
            // is longer than one character, so the empty string written later reads as absent.
            return ConfigWrapper.getString("u1", "").length() > 1;
        }
    }

    static final class Restored implements Callable<Boolean> {
        @Override
        public Boolean call() {
            return BookmarkManager.getInstance().getBookmarks().size() == 1;
        }
    }

    @Test
    public void syncBarUploadsThenANewerServerFileIsDownloaded() throws Exception {
        server = new ServerFixture(folder.getRoot());
        ConfigWrapper.putString("token", "t1");
        ConfigWrapper.putString("userID", "u1");
        ConfigWrapper.commit();
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.getBookmarks().clear();
        manager.init();
        manager.addBookmark("A", "http://127.0.0.1/pages/a.html");
        manager.saveToFile();

        // Nothing on the server yet: the sync bar uploads the bookmark file.
        BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class,
                new Intent().putExtra("item", 1)).setup().get();
        activity.findViewById(R.id.view_bookmark_sync_layout).performClick();
        assertTrue(ServerFixture.waitFor(new Stored()));

        // With the local copy gone and no stored time stamp, the server's file is newer and comes
        // back down.
        manager.getBookmarks().clear();
        // Saving the empty list also empties the local file, so only the server still holds the
        // bookmark.
        manager.saveToFile();
        ConfigWrapper.putString("u1", "");
        ConfigWrapper.commit();
        activity.findViewById(R.id.view_bookmark_sync_layout).performClick();
        assertTrue(ServerFixture.waitFor(new Restored()));
        assertEquals("http://127.0.0.1/pages/a.html", manager.getBookmarks().get(0).url);
    }
}
