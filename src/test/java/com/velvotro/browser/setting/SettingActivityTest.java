/*
 * Drives SettingActivity's rows through their list dialogs, switches, slider and reset dialog.
 * Each choice is checked in the places it should reach: AppConfig, the row's summary text, and,
 * where a browser is built, the current tab's web view settings or the browser window. Setup seeds
 * a two-engine search list before the activity opens. pick and find search the latest dialog's own
 * view tree, because dialogs sit outside the activity's hierarchy. Only the engine test starts a
 * server, built by hand and stopped in finally.
 */
package com.velvotro.browser.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.EngineColorUtils;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set up before every test, and rebuilt in the engine test after the stored list changes.
     */
    private SettingActivity activity;

    @Before
    public void open() {
        // Seeded before the activity is built, so the search-engine row has a list to read when it
        // is set up.
        AppConfig.setSearchEngineList("{\"dataList\":[{\"engineName\":\"Alpha\"},{\"engineName\":\"Beta\"}]}");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void idle() {
        // Runs the work posted to the main looper so far, such as dialog callbacks and summary
        // updates.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks row `position` of the list dialog that the click on `rowId` opened. */
    private void pick(int rowId, int position) {
        // The click opens a list dialog. getLatestDialog returns the most recently shown one,
        // which is the dialog just opened.
        activity.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) find(dialog.getWindow().getDecorView(), ListView.class);
        // The list itself is passed as the clicked view, with the position used as both position
        // and id.
        list.performItemClick(list, position, position);
        idle();
    }

    /**
     * Depth-first search that returns the first view that is an instance of type, or null if none
     * is found. For example, from a decor view it returns the dialog's ListView however deeply it
     * is nested.
     */
    private static android.view.View find(android.view.View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View l = find(g.getChildAt(i), type);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void settingsMenuItemOfTheBrowserOpensTheSettingsScreen() {
        com.velvotro.browser.activity.BrowserActivity browser =
                Robolectric.buildActivity(com.velvotro.browser.activity.BrowserActivity.class).setup().get();
        // Lets the browser finish its posted start-up work before the event is posted.
        idle();
        // Posted on the default EventBus for the set-up browser to handle. The second idle runs
        // what the handler posts.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent(7));
        idle();
        assertEquals(SettingActivity.class.getName(),
                Shadows.shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customUserAgentPickedAndTypedIsStoredShownAndGivenToTheOpenTab() {
        // A browser is built first so that a current tab exists for openTab to read.
        Robolectric.buildActivity(com.velvotro.browser.activity.BrowserActivity.class).setup();
        // Picks row 3 of the user-agent dialog. The asserts show this is the custom type, which
        // asks for typed text in a second dialog.
        pick(R.id.line_ua_type, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) find(dialog.getWindow().getDecorView(), android.widget.EditText.class)).setText("TestAgent/1.0");
        // common_btn_middle confirms the text dialog. The value must reach AppConfig, the row
        // summary and the open tab.
        dialog.findViewById(R.id.common_btn_middle).performClick();
        assertEquals(3, AppConfig.getInstance().getUaType());
        assertEquals("TestAgent/1.0", AppConfig.getCustomUa());
        assertEquals(activity.getString(R.string.custom_ua_custom), ((TextView) activity.findViewById(R.id.tv_ua_type)).getText().toString());
        assertEquals("TestAgent/1.0", openTab().getSettings().getUserAgentString());
    }

    /** The web view of the browser's current tab. */
    private static android.webkit.WebView openTab() {
        // Follows the current tab through its wrappers down to the Android WebView, whose settings
        // the tests read.
        return (android.webkit.WebView) com.velvotro.browser.manager.TabViewManager.getInstance()
                .getCurrentTab().getWebView().getWebView().getView();
    }

    @Test
    public void slidingModeAndSearchEngineArePicked() throws Exception {
        // Row 2 of the sliding dialog is stored as the value 2.
        pick(R.id.line_sliding_type, 2);
        assertEquals(2, AppConfig.getSlidingBackForward());
        // Empties the stored list, so the wait below can only pass once the server's answer has
        // been written.
        AppConfig.setSearchEngineList("");
        // Built by hand rather than as a rule, so the sliding pick runs before any server exists.
        // The finally block stops it even when a check fails.
        ServerFixture server = new ServerFixture();
        try {
            // The start-up's engine list request, sent again now that the local server answers it.
            EngineColorUtils.init(AppConfig.getInstance());
            // Polls until the stored engine list contains the engine name the server answers with.
            assertTrue(ServerFixture.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return AppConfig.getSearchEngineList().contains("Bing");
                }
            }));
            // The updater goes on to choose the list's first engine: that lands before the pick.
            ServerFixture.awaitLogicAndIo();
        } finally {
            server.stop();
        }
        // A new settings screen, so the engine row reads the list fetched from the server rather
        // than the seeded one.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        pick(R.id.line_search_engine, 1);
        // Position 1 of the dialog is stored as engine index 1. The row summary must then name
        // that engine.
        assertEquals(1, AppConfig.getSearchEngine());
        assertTrue(((TextView) activity.findViewById(R.id.tv_search_engine)).getText().toString().contains("Bing"));
    }

    @Test
    public void switchesWriteTheSettingsAndReachTheBrowserAndPortraitLockTurnsTheScreen() {
        android.app.Activity browser = Robolectric.buildActivity(com.velvotro.browser.activity.BrowserActivity.class).setup().get();
        // Each switch row flips its setting on a click: images go off, while full screen and
        // portrait lock go on.
        activity.findViewById(R.id.line_no_image).performClick();
        activity.findViewById(R.id.line_full_screen).performClick();
        activity.findViewById(R.id.line_portrait_lock).performClick();
        // Runs the posted work that carries the new settings over to the browser.
        idle();
        assertFalse(AppConfig.getInstance().isImageEnabled());
        assertTrue(AppConfig.getInstance().isFullScreen());
        assertTrue(AppConfig.getInstance().isScreenLock());
        // Portrait lock changes the settings screen's own requested orientation at once.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(openTab().getSettings().getLoadsImagesAutomatically());
        // Full screen reaches the browser's window as FLAG_FULLSCREEN.
        assertTrue((browser.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void fontSizeTappedOnTheSliderIsStoredShownAndZoomsTheOpenTab() {
        Robolectric.buildActivity(com.velvotro.browser.activity.BrowserActivity.class).setup();
        activity.findViewById(R.id.line_font_size).performClick();
        idle();
        android.view.View bar = ShadowDialog.getLatestDialog().findViewById(R.id.rangeBar);
        // Touching at x equal to the bar's width hits its right end, which the asserts show is
        // font size 2, the large label and a zoom of 150.
        float x = bar.getWidth();
        // A down event followed by an up event at the same point acts as a tap. Both use down and
        // event times of 0, y of 1 and no meta state.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, 1, 0));
        // Advances the main looper's clock by one second, running work the slider schedules for up
        // to that delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, AppConfig.getInstance().getFontSize());
        assertEquals(activity.getString(R.string.setting_font_size_large),
                ((TextView) activity.findViewById(R.id.tv_font_size)).getText().toString());
        assertEquals(150, openTab().getSettings().getTextZoom());
    }

    @Test
    public void resetToDefaultsRestoresTheUserAgent() {
        // A non-default user-agent type, so there is a change for the reset to undo.
        AppConfig.getInstance().setUaType(2);
        // The reset asks for confirmation in a dialog whose bottom bar holds the OK button that is
        // pressed below.
        activity.findViewById(R.id.line_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_btn_bar);
        ((com.velvotro.browser.common.ui.CommonBottomBar2) ShadowDialog.getLatestDialog().findViewById(R.id.common_btn_bar))
                .getButtonOK().performClick();
        idle();
        // Reset brings the type back to 0, and the row summary shows the default label.
        assertEquals(0, AppConfig.getInstance().getUaType());
        assertEquals(activity.getString(R.string.custom_ua_default), ((TextView) activity.findViewById(R.id.tv_ua_type)).getText().toString());
    }

    @Test
    public void aboutRowSetsTheCountryCode() {
        // The about row starts SettingAboutActivity, which is built from the recorded intent.
        activity.findViewById(R.id.line_about).performClick();
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class,
                Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = (ListView) about.findViewById(R.id.about_list);
        // Row 2 of the about list is expected to store "724" as the country code.
        list.performItemClick(list, 2, 2);
        assertEquals("724", AppConfig.getMcc());
    }
}
