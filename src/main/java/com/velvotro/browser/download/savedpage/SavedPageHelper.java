/*
 * Keeps offline copies of pages in one folder under the app's private files directory: savePage
 * writes an archive from the current tab, getSavedPages lists the archives, and deleteSavedPage
 * removes an archive together with its .desc companion.
 */
package com.velvotro.browser.download.savedpage;

import android.content.Context;
import android.text.TextUtils;

import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.tabview.TabViewController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saved (offline) pages: each is a WebView archive "<title>.mht" in the app's "savedpages" folder,
 * with "<archive>.desc" beside it holding the page URL.
 */
public final class SavedPageHelper {

    private SavedPageHelper() {
    }

    /**
     * Creates the folder when it is absent, so callers can write to it or list it straight away.
     */
    static File getSaveDir(Context context) {
        File dir = new File(context.getFilesDir(), "savedpages");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Archives the current tab's page. SaveDescCallback then writes the URL beside the archive.
     */
    public static void savePage(Context context, String title, String url) {
        TabViewController tab = TabViewManager.getInstance().getCurrentTab();
        if (tab == null || tab.getWebView() == null) {
            // With no current tab or no WebView, nothing is saved and no callback runs.
            return;
        }
        // Each of \ / : * ? " < > | becomes an underscore, so "a/b:c" is saved as a_b_c.mht; an
        // empty or null title gives the current time in milliseconds as the name.
        String name = TextUtils.isEmpty(title) ? String.valueOf(System.currentTimeMillis())
                : title.replaceAll("[\\\\/:*?\"<>|]", "_");
        String path = new File(getSaveDir(context), name + ".mht").getAbsolutePath();
        tab.getWebView().saveWebArchive(path, new SaveDescCallback(path, url));
    }

    /**
     * The saved pages, newest first.
     */
    public static List<SavedPageFile> getSavedPages(Context context) {
        List<SavedPageFile> pages = new ArrayList<>();
        File[] files = getSaveDir(context).listFiles();
        if (files == null) {
            return pages;
        }
        Arrays.sort(files, new LastModifiedComparator());
        for (File file : files) {
            // Directories and .desc companions are skipped, so only archives and other plain files
            // are listed.
            if (!file.isFile() || file.getName().endsWith(".desc")) {
                continue;
            }
            SavedPageFile page = new SavedPageFile();
            String fileName = file.getName();
            // Drops the 4-character ".mht" suffix for display: "news.mht" becomes "news".
            page.name = fileName.endsWith(".mht") ? fileName.substring(0, fileName.length() - 4) : fileName;
            page.size = file.length();
            page.file = file;
            page.setName(page.name);
            page.setSize(page.size);
            // Stored in seconds since the epoch, because lastModified gives milliseconds.
            page.setDate(file.lastModified() / 1000);
            page.setPath(file.getAbsolutePath());
            pages.add(page);
        }
        return pages;
    }

    /**
     * Deletes the page and its .desc.
     */
    public static void deleteSavedPage(File file) {
        new File(file.getAbsolutePath() + ".desc").delete();
        file.delete();
    }
}
