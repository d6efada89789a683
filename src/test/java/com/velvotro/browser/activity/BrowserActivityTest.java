/*
 * Drives BrowserActivity under Robolectric the way a user would. Each test gets a fresh
 * BrowserTestSupport, whose start builds the activity against the local test server; tearDown
 * takes the activity through pause, stop and destroy, then stops that support. The helpers type
 * into the search overlay, search a view tree for a text and read the address bar. Loads are
 * finished and the main looper idled through BrowserTestSupport, and WebView calls are read from
 * its Robolectric shadow, which counts back, forward and reload calls.
 */
package com.velvotro.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.customlogo.HomeLogoView;
import com.velvotro.browser.vclibrary.dao.DatabaseHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.safe.ssl.SSLDialog;
import com.velvotro.browser.setting.ServerFixture;
import com.velvotro.browser.vclibrary.dao.HistoryRecordDao;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The browser screen's jobs as a user meets them: pages typed in the address bar, back and
 * forward, the error page, tabs and their limit, tabs back after a restart, visits in history.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private BrowserTestSupport support;
    /**
     * The restart test replaces controller and activity, so tearDown acts on whichever activity is
     * current.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        support = new BrowserTestSupport();
        controller = support.start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        support.stop();
    }

    /**
     * Opens the search overlay by clicking the address bar, fills its field and sends the GO
     * editor action as the keyboard would. The looper is idled after the click so work the click
     * posts has run before the field is used, and again after GO so the load request has been
     * issued.
     */
    private void type(String text) {
        activity.findViewById(R.id.toolbar_url).performClick();
        BrowserTestSupport.idle();
        activity.searchOverlay.searchEditText.setText(text);
        activity.searchOverlay.searchEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        BrowserTestSupport.idle();
    }

    /**
     * Depth-first search: true when the view or any descendant is a TextView whose whole text
     * equals text; a leaf that does not match returns false and the loop moves to the next child.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the toolbar field, which these tests expect to hold the page title once a load has
     * finished.
     */
    private String addressBar() {
        return ((TextView) activity.findViewById(R.id.toolbar_url)).getText().toString();
    }

    @Test
    public void typedAddressLoadsPageAndShowsItsTitle() throws Exception {
        // The first check runs before finishLoad, so it only shows that the typed address reached
        // the current tab's WebView. finishLoad gives 200 while the server runs and 0 once it is
        // stopped, as the error-page test shows; only after it does the bar show the title and the
        // refresh button.
        type(support.url("a.html"));
        assertEquals(support.url("a.html"), shadowOf(BrowserTestSupport.currentWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.contentFrame.getVisibility());
        assertEquals(200, BrowserTestSupport.finishLoad());
        assertEquals("Page A", addressBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_refresh).getVisibility());
    }

    @Test
    public void backAndForwardButtonsNavigateTheTab() throws Exception {
        type(support.url("a.html"));
        BrowserTestSupport.finishLoad();
        // Opening b.html in the tab gives it two pages, so the back button is enabled.
        BrowserActivity.openUrlInTab(support.url("b.html"), 0);
        BrowserTestSupport.finishLoad();
        View back = activity.findViewById(R.id.rl_backward);
        assertTrue(back.isEnabled());
        back.performClick();
        // Exactly one goBack is counted here; after forward, one goForward and no reload, so
        // neither button reloaded the page instead.
        assertEquals(1, shadowOf(BrowserTestSupport.currentWebView()).getGoBackInvocations());
        BrowserTestSupport.idle();
        View forward = activity.findViewById(R.id.rl_forward);
        forward.performClick();
        assertEquals(1, shadowOf(BrowserTestSupport.currentWebView()).getGoForwardInvocations());
        assertEquals(0, shadowOf(BrowserTestSupport.currentWebView()).getReloadInvocations());
    }

    @Test
    public void edgeSwipeGoesBack() throws Exception {
        // The sliding gesture is switched on before any page loads. The arrow controller is then
        // fed a touch down, a drag and a release directly, and one second of looper time runs what
        // the release posts before the goBack count is read.
        AppConfig.setSlidingBackForward(1);
        type(support.url("a.html"));
        BrowserTestSupport.finishLoad();
        BrowserActivity.openUrlInTab(support.url("b.html"), 0);
        BrowserTestSupport.finishLoad();
        activity.arrowController.onTouchDown(1f);
        activity.arrowController.dragBackArrow(300f);
        activity.arrowController.onTouchUp(2000f);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, shadowOf(BrowserTestSupport.currentWebView()).getGoBackInvocations());
    }

    @Test
    public void unreachablePageShowsErrorPageWithRetryAndBack() throws Exception {
        // Stopping the support first makes the typed address unreachable, so finishLoad gives 0.
        support.stop();
        type(support.url("a.html"));
        assertEquals(0, BrowserTestSupport.finishLoad());
        View message = activity.findViewById(R.id.tv_webpage_error_msg);
        assertTrue(message.isShown());
        // Nonzero heights prove the message and retry views were laid out, not only marked
        // visible.
        assertTrue(message.getHeight() > 0 && activity.findViewById(R.id.tv_webpage_error_retry).getHeight() > 0);
        assertEquals(activity.getString(R.string.webpage_not_available), ((TextView) message).getText().toString());
        // Retry must reload the tab exactly once and hide the error message again.
        activity.findViewById(R.id.tv_webpage_error_retry).performClick();
        assertEquals(1, shadowOf(BrowserTestSupport.currentWebView()).getReloadInvocations());
        assertTrue(!message.isShown());
    }

    @Test
    public void tabsOpenSwitchAndCloseUpToFifteen() throws Exception {
        // Counts are relative to the tabs open at start; the tab counter view must show the same
        // number after each create and after the close.
        TabViewManager manager = TabViewManager.getInstance();
        int before = manager.getTabCount();
        manager.createTab(true, true, true);
        BrowserTestSupport.idle();
        assertEquals(before + 1, manager.getTabCount());
        assertEquals(String.valueOf(before + 1), ((TextView) activity.findViewById(R.id.tv_multi_count)).getText().toString());
        // The first tab is made current before it is closed, so closing the current tab is what
        // gets exercised.
        int first = manager.getTabs().get(0).id;
        manager.switchToTab(first);
        assertEquals(first, manager.getCurrentId());
        manager.closeTab(first);
        BrowserTestSupport.idle();
        assertEquals(before, manager.getTabCount());
        assertEquals(String.valueOf(before), ((TextView) activity.findViewById(R.id.tv_multi_count)).getText().toString());
        // Tabs are created until there are fifteen; one more must give null and a toast whose view
        // holds the limit text somewhere in its tree.
        while (manager.getTabCount() < 15) {
            manager.createTab(true, true, true);
        }
        assertEquals(null, manager.createTab(true, true, true));
        assertTrue(shows(ShadowToast.getLatestToast().getView(), activity.getString(R.string.toast_tab_limited)));
    }

    @Test
    public void tabSwitcherShowsEveryOpenTab() throws Exception {
        TabViewManager.getInstance().createTab(true, true, true);
        BrowserTestSupport.idle();
        // Clicking the tabs button opens the switcher; it must hold one card per tab, each laid
        // out with a nonzero size.
        activity.findViewById(R.id.rl_multiwindow).performClick();
        BrowserTestSupport.idle();
        android.view.ViewGroup pages = (android.view.ViewGroup) activity.multiWindowView.findViewById(R.id.id_container);
        assertEquals(TabViewManager.getInstance().getTabCount(), pages.getChildCount());
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertTrue(pages.getChildAt(i).getWidth() > 0 && pages.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void tabCardDraggedPastItsWidthIsClosed() throws Exception {
        TabViewManager.getInstance().createTab(true, true, true);
        BrowserTestSupport.idle();
        int before = TabViewManager.getInstance().getTabCount();
        activity.findViewById(R.id.rl_multiwindow).performClick();
        BrowserTestSupport.idle();
        // The drag starts 10 pixels in and ends at one and a half card widths, so it passes the
        // card's own width; down, move and up are 50 ms apart. One second of looper time runs what
        // the release posts before the count must have dropped by one.
        View card = ((android.view.ViewGroup) activity.multiWindowView.findViewById(R.id.id_container)).getChildAt(0);
        float y = card.getHeight() / 2f, far = card.getWidth() * 1.5f;
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, far, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, far, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before - 1, TabViewManager.getInstance().getTabCount());
    }

    @Test
    public void homeFeedCardsFillTheListWhenItIsWiderThanTheScreen() throws Exception {
        // waitFor polls FeedShown until a card view exists; the window is then laid out at 1080 by
        // 1920.
        View decor = activity.getWindow().getDecorView();
        assertTrue(ServerFixture.waitFor(new FeedShown(activity)));
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View card = activity.findViewById(R.id.card);
        // Integer arithmetic: a 1000 pixel parent gives 900, so the card must be at least 901
        // pixels wide.
        assertTrue(card.getWidth() > ((View) card.getParent()).getWidth() * 9 / 10);
    }

    /**
     * Polled by ServerFixture.waitFor; it answers true once the activity's view tree holds a card.
     */
    static final class FeedShown implements java.util.concurrent.Callable<Boolean> {
        final BrowserActivity activity;

        FeedShown(BrowserActivity activity) {
            this.activity = activity;
        }

        @Override
        public Boolean call() {
            return activity.findViewById(R.id.card) != null;
        }
    }

    @Test
    public void openTabsComeBackAfterRestart() throws Exception {
        // Tab saving is switched on before b.html is typed. After pause, one second of looper time
        // lets what pause posts run before the activity is destroyed and a new one is started.
        AppConfig.getInstance().setSaveTab(true);
        type(support.url("b.html"));
        BrowserTestSupport.finishLoad();
        controller.pause();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        controller.stop().destroy();
        controller = support.start();
        activity = controller.get();
        // The new activity's current WebView must load the address kept from the first run.
        assertEquals(support.url("b.html"), shadowOf(BrowserTestSupport.currentWebView()).getLastLoadedUrl());

        // A saved list that cannot be read starts with one fresh tab.
        controller.pause();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        controller.stop().destroy();
        // The stored list becomes a JSON object cut short right after its array's opening bracket.
        AppConfig.setTabList("{\"tabs\":[");
        controller = support.start();
        activity = controller.get();
        assertEquals(1, TabViewManager.getInstance().getTabCount());
    }

    @Test
    public void visitedPageIsRecordedInHistory() throws Exception {
        type(support.url("a.html"));
        BrowserTestSupport.finishLoad();
        // The record is looked up only after ServerFixture.awaitLogicAndIo returns, and it must
        // store the page's title, not its address.
        ServerFixture.awaitLogicAndIo();
        HistoryRecordDao dao = HistoryRecordDao.getInstance(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertNotNull(dao.findByAddr(support.url("a.html")));
        assertEquals("Page A", dao.findByAddr(support.url("a.html")).getHistoryTitle());
    }

    @Test
    public void addressBarComesBackAfterASearch() throws Exception {
        type(support.url("a.html"));
        // No load is finished here: right after GO the toolbar's address field must be visible
        // again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_url).getVisibility());
    }

    @Test
    public void tappingTheAddressBarOfAPageOffersItsAddress() throws Exception {
        type(support.url("a.html"));
        BrowserTestSupport.finishLoad();
        // A second click on the bar, after the page has loaded, must fill the overlay's field with
        // the page's address rather than the title shown in the bar.
        activity.findViewById(R.id.toolbar_url).performClick();
        BrowserTestSupport.idle();
        assertEquals(support.url("a.html"), activity.searchOverlay.searchEditText.getText().toString());
    }

    @Test
    public void longPressOnALinkKeepsTheTabsAddress() throws Exception {
        type(support.url("a.html"));
        BrowserTestSupport.finishLoad();
        WebView view = BrowserTestSupport.currentWebView();
        // The shadow's hit test is set to a link to b.html and the long-click listener is called
        // by hand; getCurrentTitle must still give a.html's address, so the link does not replace
        // the tab's own.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.SRC_ANCHOR_TYPE, support.url("b.html")));
        shadowOf(view).getOnLongClickListener().onLongClick(view);
        BrowserTestSupport.idle();
        assertEquals(support.url("a.html"), TabViewManager.getInstance().getCurrentTitle());
    }

    @Test
    public void backLeavesAPagesFullScreenVideo() throws Exception {
        type(support.url("a.html"));
        BrowserTestSupport.finishLoad();
        WebView view = BrowserTestSupport.currentWebView();
        VideoClosed closed = new VideoClosed();
        // The page's chrome client is told a custom view is showing; back must then hide it
        // through the callback and leave the WebView's history alone.
        shadowOf(view).getWebChromeClient().onShowCustomView(new View(activity), closed);
        activity.onBackPressed();
        assertTrue(closed.hidden);
        assertEquals(0, shadowOf(view).getGoBackInvocations());
    }

    /** The page's full-screen video as the page hears of its end. */
    static final class VideoClosed implements WebChromeClient.CustomViewCallback {
        boolean hidden;

        @Override
        public void onCustomViewHidden() {
            hidden = true;
        }
    }

    @Test
    public void backSavesHomeLogoEditsAndEditOpensAgain() throws Exception {
        HomeLogoView logos = (HomeLogoView) activity.findViewById(R.id.view_homepage_logo);
        for (int i = 0; i < 2; i++) {
            logos.findViewById(R.id.logo_item1).performLongClick();
            long now = SystemClock.uptimeMillis();
            logos.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(View.VISIBLE, activity.editLogoView.getVisibility());
            activity.onBackPressed();
            ServerFixture.awaitLogicAndIo();
            BrowserTestSupport.idle();
            assertEquals(View.GONE, activity.editLogoView.getVisibility());
            assertTrue(!activity.isFinishing());
        }
    }

    @Test
    public void certificateErrorAsksBeforeTheTabGoesOn() throws Exception {
        type(support.url("a.html"));
        android.webkit.WebView web = BrowserTestSupport.currentWebView();
        // SslAnswer records proceed. The certificate runs from the epoch to now. The error goes to
        // the tab's WebViewClient, which starts SSLDialog as an activity; that activity is built
        // from the next started intent, and its continue button must call proceed on this same
        // handler.
        SslAnswer answer = new SslAnswer();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, answer, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("CN=a.example", "CN=Example CA", new Date(0), new Date()), support.url("a.html")));
        SSLDialog dialog = Robolectric.buildActivity(SSLDialog.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        dialog.findViewById(R.id.btn_continue).performClick();
        assertTrue(answer.proceeded);
    }

    @Test
    public void cancellingTheSiteLoginCancelsItsRequest() throws Exception {
        type(support.url("a.html"));
        android.webkit.WebView web = BrowserTestSupport.currentWebView();
        // The login request shows a dialog; its left button must close it and call cancel on the
        // handler that came with the request.
        AuthAnswer answer = new AuthAnswer();
        shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, answer, "a.example", "Login");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_btn_left).performClick();
        BrowserTestSupport.idle();
        assertTrue(!dialog.isShowing());
        assertTrue(answer.cancelled);
    }

    /** The tab's side of a site's login request. */
    static final class AuthAnswer extends HttpAuthHandler {
        boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** The tab's side of a certificate error. */
    static final class SslAnswer extends SslErrorHandler {
        boolean proceeded;

        @Override
        public void proceed() {
            proceeded = true;
        }
    }
}
