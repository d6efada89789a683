/*
 * Drives the toolbar menu by posting BottomMenuNotifyBrowserEvent codes on the default EventBus,
 * as the menu does, then checks the screen, settings, started activities and WebView calls that
 * follow. setUp only creates the support: each test calls start itself, which builds the activity
 * and loads a.html from the local server into the current tab, so the ad-block test can prepare
 * its service first. Nested classes play a page's file input, the callback it answers on and the
 * service binder.
 */
package com.velvotro.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.cropedit.CropEditActivity;
import com.velvotro.browser.imagebrowse.ImageBrowseGalleryActivity;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.service.AdBlockService;
import com.velvotro.browser.service.IAdBlockService;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.velvotro.browser.bookmark.BookmarkManager;
import com.velvotro.browser.homepage.sitelist.SiteListManager;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.view.RangeBar;
import org.robolectric.shadows.ShadowActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The toolbar menu's items as the menu posts them, and the page tools they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserMenuTest {

    private BrowserTestSupport support;
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new BrowserTestSupport();
    }

    /**
     * Called inside each test rather than in setUp, so files, bindings and settings can be
     * prepared before the activity exists.
     */
    private void start() throws Exception {
        controller = support.start();
        activity = controller.get();
        BrowserActivity.openUrlInTab(support.url("a.html"), 0);
        BrowserTestSupport.finishLoad();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        support.stop();
    }

    /**
     * The looper is idled after posting, so work the handler posts has run before the test checks
     * anything.
     */
    private void menu(int code) {
        EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(code));
        BrowserTestSupport.idle();
    }

    @Test
    public void findInPageShowsTheBarAndTheMatchCount() throws Exception {
        start();
        menu(10);
        assertTrue(activity.findViewById(R.id.search_page_top).isShown());
        // The listener is fed match index 1 of 3; the bar counts from one, so it must read 2/3.
        new FindResultListener(activity).onFindResultReceived(1, 3, true);
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.search_page_result_tv)).getText().toString());
    }

    @Test
    public void fullScreenHidesBothToolbars() throws Exception {
        start();
        menu(13);
        // Background work plus two seconds of looper time let the toggle settle before the setting
        // and both bars are checked.
        ServerFixture.awaitLogicAndIo();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(AppConfig.getInstance().isFullScreen());
        assertTrue(activity.findViewById(R.id.browser_toolbar).getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.toolbar_bottom).getVisibility() != View.VISIBLE);
    }

    @Test
    public void screenshotOpensTheCropEditor() throws Exception {
        start();
        menu(9);
        // Only the target class of the started intent is checked; the crop editor itself is never
        // built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quitAsksForARatingFirst() throws Exception {
        start();
        menu(8);
        // Quitting first shows a dialog that contains a rating bar.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar));
    }

    @Test
    public void adBlockServiceBlocksRequestsARuleNames() throws Exception {
        // The rule file is written into the app's files directory before the service is created: a
        // comment line, a block rule for ads.example and an exception for one script under it.
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "rawAdblock.dat"));
        out.write("! rules\n||ads.example^\n@@||ads.example/allowed.js\n".getBytes("UTF-8"));
        out.close();
        // The service is created in this process and its binder read as IAdBlockService; binding
        // to the service's component then yields SameProcessService wrapped around it.
        IAdBlockService service = IAdBlockService.IAdBlockServiceStub.asInterface(
                Robolectric.buildService(AdBlockService.class).create().get().onBind(new Intent()));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AdBlockService.class), new SameProcessService(service));
        AppConfig.getInstance().setAdBlockEnabled(true);
        start();
        // interceptRequest gives a non-null value for the blocked address and null for the
        // excepted script and for the test server's own page.
        assertNotNull(activity.webViewClient.interceptRequest("http://ads.example/banner.js"));
        assertNull(activity.webViewClient.interceptRequest("http://ads.example/allowed.js"));
        assertNull(activity.webViewClient.interceptRequest(support.url("b.html")));
    }

    /**
     * Moves the main looper's clock forward by millis, running whatever falls due on the way.
     */
    private static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void addToFavouritesStoresTheBookmarkTheHomeLogoAndTheShortcut() throws Exception {
        start();
        menu(1);
        // The shortcut option is switched on before saving, so one save must store a bookmark, add
        // a home logo and broadcast a launcher shortcut request.
        activity.addFavMenuView.findViewById(R.id.btn_add_shortcut).performClick();
        activity.addFavMenuView.findViewById(R.id.btn_add_save).performClick();
        ServerFixture.awaitLogicAndIo();
        BrowserTestSupport.idle();
        String url = support.url("a.html");
        assertTrue(BookmarkManager.getInstance().containsUrl(url));
        // The last home site with the page's address is kept, and its name must be the page title.
        HomeSite logo = null;
        for (HomeSite site : SiteListManager.getInstance().loadHomeSitesFromDb()) {
            if (url.equals(site.getSiteAddr())) {
                logo = site;
            }
        }
        assertEquals("Page A", logo.getSiteName());
        Intent shortcut = null;
        // The last broadcast with the install-shortcut action is kept; its name must be the title,
        // and its target intent's data the page's address.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                shortcut = sent;
            }
        }
        assertEquals("Page A", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(url, ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getDataString());
    }

    @Test
    public void shareHandsThePageAddressToTheShareIntent() throws Exception {
        start();
        menu(11);
        // The next started activity is read only after a second of looper time has run what the
        // system share choice posts.
        activity.shareView.findViewById(R.id.vc_share_system).performClick();
        idleFor(1000);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(support.url("a.html")));
    }

    @Test
    public void fontSizeSetsThePagesTextZoom() throws Exception {
        start();
        menu(17);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RangeBar bar = (RangeBar) dialog.findViewById(R.id.rangeBar);
        // A tap one pixel short of the bar's right edge, down and up 50 ms apart, must leave font
        // size 2 stored and give the WebView a text zoom of 150 after a second of looper time.
        float x = bar.getWidth() - 1;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        idleFor(1000);
        assertEquals(2, AppConfig.getInstance().getFontSize());
        assertEquals(150, BrowserTestSupport.currentWebView().getSettings().getTextZoom());
    }

    @Test
    public void nightModeRunsTheNightScriptAndTheDayScriptBack() throws Exception {
        start();
        // The item is used twice: the first turn must set night mode and load a javascript: URL
        // that appends an element, the second must clear it and load one that removes an element.
        // Each turn gets two seconds of looper time, background work and an idle before checking.
        menu(12);
        idleFor(2000);
        ServerFixture.awaitLogicAndIo();
        BrowserTestSupport.idle();
        assertTrue(AppConfig.getInstance().isNightMode());
        String script = shadowOf(BrowserTestSupport.currentWebView()).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("appendChild"));
        menu(12);
        idleFor(2000);
        ServerFixture.awaitLogicAndIo();
        BrowserTestSupport.idle();
        assertTrue(!AppConfig.getInstance().isNightMode());
        script = shadowOf(BrowserTestSupport.currentWebView()).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:") && script.contains("removeChild"));
    }

    @Test
    public void aPagesFileInputGetsThePickedFileOrNullOnCancel() throws Exception {
        start();
        WebView view = BrowserTestSupport.currentWebView();
        WebChromeClient client = shadowOf(view).getWebChromeClient();
        Picked picked = new Picked();
        // onShowFileChooser must take the request by returning true and start a picker for a
        // result with request code 12; the picked Uri must come back as the array's first element.
        assertTrue(client.onShowFileChooser(view, picked, new FileInputParams()));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        Uri file = Uri.parse("content://media/external/file/7");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked.value[0]);

        Picked canceled = new Picked();
        // On cancel the callback must still be called, and with null rather than an array.
        client.onShowFileChooser(view, canceled, new FileInputParams());
        request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(canceled.answered);
        assertNull(canceled.value);
    }

    @Test
    public void longPressOnAnImageOffersToViewIt() throws Exception {
        start();
        WebView web = BrowserTestSupport.currentWebView();
        // A long press on an image hit opens a popup whose view-image item must be shown and laid
        // out; clicking it starts the image gallery.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, support.url("i.png")));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        BrowserTestSupport.idle();
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_view_img_ll);
        assertTrue(view.isShown() && view.getHeight() > 0);
        view.performClick();
        assertEquals(ImageBrowseGalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void holdingTheTabsButtonOpensANewTab() throws Exception {
        start();
        int before = TabViewManager.getInstance().getTabCount();
        // The tab count must rise by one within three seconds of looper time after the long click.
        activity.findViewById(R.id.rl_multiwindow).performLongClick();
        idleFor(3000);
        assertEquals(before + 1, TabViewManager.getInstance().getTabCount());
    }

    /** What the page's file input hears back. */
    static final class Picked implements ValueCallback<Uri[]> {
        /**
         * Tells a null answer apart from no answer at all.
         */
        boolean answered;
        Uri[] value;

        @Override
        public void onReceiveValue(Uri[] uris) {
            answered = true;
            value = uris;
        }
    }

    /** A page's {@code <input type="file" accept="audio/*">}: the picker opens straight away. */
    static final class FileInputParams extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            // MODE_OPEN asks for a single file, matching the one-element check on the result.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"audio/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    }

    /**
     * The service's binder as the browser sees it across processes, except that "restart" (which
     * ends the service's own process) does not end the test's single process.
     */
    static final class SameProcessService extends IAdBlockService.IAdBlockServiceStub {
        final IAdBlockService service;

        SameProcessService(IAdBlockService adBlockService) {
            service = adBlockService;
        }

        /**
         * Each call except restart is passed unchanged to the service created in this process.
         */
        @Override
        public boolean shouldBlock(String domain, String url) throws android.os.RemoteException {
            return service.shouldBlock(domain, url);
        }

        @Override
        public String lookupRule(String url) throws android.os.RemoteException {
            return service.lookupRule(url);
        }

        @Override
        public void updateRules(String ruleFileName) throws android.os.RemoteException {
            service.updateRules(ruleFileName);
        }

        @Override
        public void restart() {
        }
    }
}
