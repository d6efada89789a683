/*
 * Carries out the page actions offered for the current tab: bookmarking, adding a home-screen
 * shortcut, adding a site to the home site list, and refreshing a shortcut icon. Each action reads
 * the tab's values from TabViewManager, or takes them from the caller when both are non-empty, and
 * most report the result with a toast. Shortcut creation first looks the title value up in
 * ShortcutManager to choose a stored PNG icon. Site additions build an icon path under the app's
 * files directory, and SiteListManager's exceptions decide which message is shown.
 */
package com.velvotro.browser.impl;

import android.content.Context;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.callback.ContextCallback;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.homepage.sitelist.recommand.SiteException;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.shortcut.MatchResult;
import com.velvotro.browser.shortcut.ShortcutManager;
import com.velvotro.browser.utils.ConfigWrapper;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.browser.utils.WindowUtils;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.bean.Site;

import java.io.File;
import java.sql.SQLException;

public final class SiteActionHandler implements ContextCallback {
    @Override
    public void addBookmark() {
        // The home page is never bookmarked; the call returns without a message.
        if(TabViewManager.getInstance().isCurrentHome()){
            return;
        }
        BookmarkManager.getInstance().addAndSync(TabViewManager.getInstance().getCurrentUrl(), TabViewManager.getInstance().getCurrentTitle());
    }

    @Override
    public void addShortcut(Context context) {
        String title = TabViewManager.getInstance().getCurrentTitle();
        String url = TabViewManager.getInstance().getCurrentUrl();
        // Here title holds the page address and url its title (getCurrentTitle gives the address),
        // so the shortcut is named by url and opens title. Index -1 means no match. A match uses
        // <index>.png under shortcutPath as the icon when that file exists; otherwise the icon is
        // null.
        MatchResult result = ShortcutManager.matchUrl(title);
        if (result.index != -1) {
            if (!TextUtils.isEmpty(result.title)) {
            }
            // The icon path comes from the match index; for example, index 3 gives
            // shortcutPath/3.png.
            File bm = new File(ShortcutManager.shortcutPath + File.separator + result.index + ".png");
            if (bm.exists()) {
                WindowUtils.createShortcut(context, url, title, bm.getAbsolutePath());
            } else {
                WindowUtils.createShortcut(context, url, title, null);
            }
        } else {
            WindowUtils.createShortcut(context, url, title, null);
        }
        // The address (title here) is also the config key that records an added shortcut (the key
        // the add-to-favourites menu reads), so a repeat add of the same page shows the "already
        // added" text. The flag is written only after this check.
        if (ConfigWrapper.getBoolean(title,false)) {
            ToastManager.getInstance().showTextRes(R.string.already_add_shortcut_successful);
        }else{
            ToastManager.getInstance().showTextRes(R.string.add_shortcut_successful);
        }
        ConfigWrapper.putBoolean(title,true);
        ConfigWrapper.apply();
    }

    @Override
    public String getUrl() {
        // getCurrentTitle() gives the page address and getCurrentUrl() its title.
        return TabViewManager.getInstance().getCurrentTitle();
    }

    @Override
    public String getTitle() {
        return TabViewManager.getInstance().getCurrentUrl();
    }

    @Override
    public void addSiteLogo() {
        // Unlike editSiteLogo, this always uses the current tab's values.
        String title = TabViewManager.getInstance().getCurrentTitle();
        String url = TabViewManager.getInstance().getCurrentUrl();
        try {
            // The icon path joins filesDir, the icon folder and the name UrlUtils derives from
            // title, with slashes.
            String fileName = String.format("%s/%s/%s", JuziApp.getAppContext().getFilesDir().toString(), "icon", UrlUtils.getIconName(title));
            Site site = new Site(url, title, fileName);
            // Only a true result shows a toast; a false return shows nothing.
            if (SiteListManager.getInstance().addSite(site, true)) {
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (SiteException.SiteStoreException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.edit_logo_max_tip);
        } catch (SiteException.SiteLoadException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
        }
    }

    // As in addShortcut, title holds the page address and url its name (callers pass url, name).
    @Override
    public void editSiteLogo(String title, String url) {
        // If either argument is empty, both are replaced by the current tab's values, so caller
        // and tab values are never mixed. For example, a given title with an empty url uses the
        // tab's url and the tab's title. After that it follows the same path as addSiteLogo.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            url = TabViewManager.getInstance().getCurrentUrl();
            title = TabViewManager.getInstance().getCurrentTitle();
        }
        try {
            String fileName = String.format("%s/%s/%s", JuziApp.getAppContext().getFilesDir().toString(), "icon", UrlUtils.getIconName(title));
            Site site = new Site(url, title, fileName);
            if (SiteListManager.getInstance().addSite(site, true)) {
                ToastManager.getInstance().showTextRes(R.string.edit_logo_add_ok);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (SiteException.SiteStoreException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.edit_logo_max_tip);
        } catch (SiteException.SiteLoadException e) {
            e.printStackTrace();
            ToastManager.getInstance().showTextRes(R.string.already_edit_logo_add_ok);
        }
    }

    @Override
    public void updateSiteIcon(Context context, String title, String url) {
        // Uses the same all-or-nothing fallback to the current tab as editSiteLogo.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            url = TabViewManager.getInstance().getCurrentUrl();
            title = TabViewManager.getInstance().getCurrentTitle();
        }
        // Uses the same icon lookup and shortcut creation as addShortcut, but shows no toast and
        // neither reads nor writes the stored added-flag.
        MatchResult result = ShortcutManager.matchUrl(title);
        if (result.index != -1) {
            if (!TextUtils.isEmpty(result.title)) {
            }
            File bm = new File(ShortcutManager.shortcutPath + File.separator + result.index + ".png");
            if (bm.exists()) {
                WindowUtils.createShortcut(context, url, title, bm.getAbsolutePath());
            } else {
                WindowUtils.createShortcut(context, url, title, null);
            }
        } else {
            WindowUtils.createShortcut(context, url, title, null);
        }
    }
}
