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
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.service.AdBlockService;
import com.velvotro.browser.service.IAdBlockService;
import com.velvotro.browser.vclibrary.bean.events.BottomMenuNotifyBrowserEvent;

import java.io.File;
import java.io.FileOutputStream;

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

    private void menu(int code) {
        EventBus.getDefault().post(new BottomMenuNotifyBrowserEvent(code));
        BrowserTestSupport.idle();
    }

    @Test
    public void findInPageShowsTheBarAndTheMatchCount() throws Exception {
        start();
        menu(10);
        assertTrue(activity.findViewById(R.id.search_page_top).isShown());
        new FindResultListener(activity).onFindResultReceived(1, 3, true);
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.search_page_result_tv)).getText().toString());
    }

    @Test
    public void fullScreenHidesBothToolbars() throws Exception {
        start();
        menu(13);
        BrowserTestSupport.waitForThread();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(AppConfig.getInstance().isFullScreen());
        assertTrue(activity.findViewById(R.id.browser_toolbar).getVisibility() != View.VISIBLE);
        assertTrue(activity.findViewById(R.id.toolbar_bottom).getVisibility() != View.VISIBLE);
    }

    @Test
    public void screenshotOpensTheCropEditor() throws Exception {
        start();
        menu(9);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quitAsksForARatingFirst() throws Exception {
        start();
        menu(8);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar));
    }

    @Test
    public void adBlockServiceBlocksRequestsARuleNames() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "rawAdblock.dat"));
        out.write("! rules\n||ads.example^\n@@||ads.example/allowed.js\n".getBytes("UTF-8"));
        out.close();
        IAdBlockService service = IAdBlockService.IAdBlockServiceStub.asInterface(
                Robolectric.buildService(AdBlockService.class).create().get().onBind(new Intent()));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AdBlockService.class), new SameProcessService(service));
        AppConfig.getInstance().setAdBlockEnabled(true);
        start();
        assertNotNull(activity.webViewClient.interceptRequest("http://ads.example/banner.js"));
        assertNull(activity.webViewClient.interceptRequest("http://ads.example/allowed.js"));
        assertNull(activity.webViewClient.interceptRequest(support.url("b.html")));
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
