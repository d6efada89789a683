/*
 * Robolectric tests that open each settings sub-screen, click its rows and check that the change
 * lands in AppConfig and, for downloads, in DownloadManager2 too. Each toggle test reads the
 * current value first and expects the opposite after a click, so it works whatever value earlier
 * tests left behind. Clicks whose effects are posted to the main looper are followed by idle().
 * The last test saves a login through the browser's remember tip, lists it on the saved-account
 * screen and deletes it.
 */
package com.velvotro.browser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.download_refactor.DownloadManager2;
import com.velvotro.browser.loginassistant.LoginAccountManager;
import com.velvotro.browser.loginassistant.LoginAssistant;
import com.velvotro.browser.manager.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SubSettingsTest {

    /**
     * Runs every task queued on the paused main looper, so work that a click posts, rather than
     * performs at once, is done before the settings are read.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiOnlyDownloadRowTogglesTheSettingAndTellsTheDownloader() {
        // Read before the screen is built, so the expected value is its inverse: false before
        // means true after one click.
        boolean before = DownloadManager2.getInstance().onlyWifiDownload;
        SettingDownloadActivity activity = Robolectric.buildActivity(SettingDownloadActivity.class).setup().get();
        activity.findViewById(R.id.line_download_wifi).performClick();
        idle();
        // Both the saved setting and the downloader's live field are checked, because the row must
        // update the two together.
        assertEquals(!before, AppConfig.getInstance().isOnlyWifiDownload());
        assertEquals(!before, DownloadManager2.getInstance().onlyWifiDownload);
    }

    @Test
    public void plugInAndAdBlockSwitchesWriteTheSettings() {
        boolean adBlock = AppConfig.getInstance().isAdBlockEnabled();
        SettingPlugActivity plug = Robolectric.buildActivity(SettingPlugActivity.class).setup().get();
        // A positive height shows the switch was laid out, not only present in the view tree.
        assertTrue(plug.findViewById(R.id.sb_ad_block).getHeight() > 0);
        assertEquals(plug.getString(R.string.setting_plug), ((TextView) plug.findViewById(R.id.common_tv_title)).getText().toString());
        plug.findViewById(R.id.line_ad_block).performClick();
        idle();
        assertEquals(!adBlock, AppConfig.getInstance().isAdBlockEnabled());
        // The ad-block screen edits the same setting, so one click there flips it back to the
        // starting value.
        AdBlockSettingActivity adBlockScreen = Robolectric.buildActivity(AdBlockSettingActivity.class).setup().get();
        assertTrue(adBlockScreen.findViewById(R.id.sb_ad_block_switch).getHeight() > 0);
        adBlockScreen.findViewById(R.id.ad_block_layout).performClick();
        idle();
        assertEquals(adBlock, AppConfig.getInstance().isAdBlockEnabled());
    }

    @Test
    public void adBlockScreenShowsTheBlockedCountAndSharesIt() {
        // The assertion below expects the count to read exactly 7, so the count must start at zero
        // here.
        AppConfig.getInstance().accumulateAdSavings(7, false);
        AdBlockSettingActivity activity = Robolectric.buildActivity(AdBlockSettingActivity.class).setup().get();
        assertEquals("7", ((android.widget.TextView) activity.findViewById(R.id.top_ad_count_tv)).getText().toString());
        activity.findViewById(R.id.adblock_share_iv).performClick();
        // The share button opens a dialog, and its system-share row starts the send intent that is
        // checked next.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.vc_share_system).performClick();
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("7"));
    }

    @Test
    public void newsAndSystemNotificationSwitchesWriteTheSettings() {
        // Both values are read before the screen exists, so each click can be checked as a flip.
        boolean before = AppConfig.isNewsEngineNotifyEnabled();
        boolean system = AppConfig.isSystemEngineNotifyEnabled();
        NotifyManagerActivity activity = Robolectric.buildActivity(NotifyManagerActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.line_notify_news).getHeight() > 0);
        activity.findViewById(R.id.line_notify_news).performClick();
        idle();
        // assertNotEquals on a boolean passes for a flip in either direction.
        assertNotEquals(before, AppConfig.isNewsEngineNotifyEnabled());
        activity.findViewById(R.id.line_notify_system).performClick();
        idle();
        assertNotEquals(system, AppConfig.isSystemEngineNotifyEnabled());
    }

    @Test
    public void loginKeptFromTheRememberTipIsListedAndRemoved() throws Exception {
        // The browser screen must be running because the remember tip is shown in its
        // rl_bottom_tip layout.
        android.app.Activity browser = Robolectric.buildActivity(com.velvotro.browser.activity.BrowserActivity.class).setup().get();
        LoginAssistant assistant = LoginAssistant.getInstance();
        // What the page's script reports when a login form is submitted; then "remember" on the tip.
        assistant.onFormSubmit("http://a.example/login", "bob", "secret");
        idle();
        android.view.ViewGroup tip = (android.view.ViewGroup) browser.findViewById(R.id.rl_bottom_tip);
        ((android.view.ViewGroup) tip.getChildAt(0)).getChildAt(1).performClick();
        // The auto-fill script for this user now names the site, which shows the login was stored.
        assertTrue(assistant.buildAutoFillScript("bob").contains("a.example"));

        SavedAccountActivity activity = Robolectric.buildActivity(SavedAccountActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.account_list);
        assertEquals(1, list.getAdapter().getCount());
        // The long press on row 0 is made by calling the listener directly; the bottom bar's
        // delete button then acts on that row.
        activity.onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        activity.bottomBar.getDeleteBtn().performClick();
        // The account list is polled through ServerFixture.waitFor rather than checked at once, so
        // the deletion may finish later.
        assertTrue(ServerFixture.waitFor(new NoAccounts()));
        assertFalse(assistant.buildAutoFillScript("bob").contains("a.example"));
    }

    /**
     * Condition for ServerFixture.waitFor: true once the account manager holds no accounts.
     */
    static final class NoAccounts implements java.util.concurrent.Callable<Boolean> {
        @Override
        public Boolean call() {
            return LoginAccountManager.getInstance().getAccounts().isEmpty();
        }
    }
}
