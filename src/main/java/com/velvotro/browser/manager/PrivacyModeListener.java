/*
 * Reacts to the PRIVACY_MODE setting across all open tabs; the string and int callbacks do
 * nothing. Turning it off first wipes cookies, pauses all tabs, and clears any saved form data,
 * HTTP auth credentials and site passwords. After that, each tab's no-image mode is set to the
 * opposite of the new value.
 */
package com.velvotro.browser.manager;

import android.webkit.WebViewDatabase;

import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.utils.CookieUtils;

import java.util.Iterator;

final class PrivacyModeListener implements SettingChangeListener {
    final TabViewManager tabViewManager;

    PrivacyModeListener(TabViewManager tabViewManager) {
        this.tabViewManager = tabViewManager;
    }

    @Override
    public final void onSettingChanged(String key, String value) {
    }

    @Override
    public final void onSettingChanged(String key, int value) {
    }

    @Override
    public final void onSettingChanged(String key, boolean enable) {
        if (key.equals("PRIVACY_MODE")) {
            // An exception ends the clearing early and is ignored, but the tab loop below sits
            // outside the try and still runs.
            if (!enable) {
                try {
                    CookieUtils.clearCookies(this.tabViewManager.activity.getApplicationContext());
                    this.tabViewManager.pauseAll();
                    if (WebViewDatabase.getInstance(this.tabViewManager.activity).hasFormData()) {
                        WebViewDatabase.getInstance(this.tabViewManager.activity.getApplicationContext()).clearFormData();
                    }

                    if (WebViewDatabase.getInstance(this.tabViewManager.activity).hasHttpAuthUsernamePassword()) {
                        WebViewDatabase.getInstance(this.tabViewManager.activity.getApplicationContext()).clearHttpAuthUsernamePassword();
                    }

                    if (WebViewDatabase.getInstance(this.tabViewManager.activity).hasUsernamePassword()) {
                        WebViewDatabase.getInstance(this.tabViewManager.activity.getApplicationContext()).clearUsernamePassword();
                    }
                } catch (Exception ignored) {
                }
            }

            // Runs for both values: enable=false turns no-image mode on in every tab, and
            // enable=true turns it off.
            Iterator iterator = this.tabViewManager.tabs.iterator();

            while(iterator.hasNext()) {
                TabViewManager.TabInfo tabInfo = (TabViewManager.TabInfo)iterator.next();
                tabInfo.tab.setNoImageMode(!enable);
            }
        }

    }
}
