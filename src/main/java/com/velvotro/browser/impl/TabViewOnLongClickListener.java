/*
 * Handles long presses on a WebView by reading its hit-test result and showing an image menu or a
 * link menu near the last touch point that onPosition recorded. For links, it injects a script
 * that finds the link element under the touch point and sends back its text through getString,
 * which can arrive after the menu is already shown. For images inside links, it asks the WebView
 * for the focused node's href; the reply comes back as message 102 on LongClickHandler, which then
 * chooses the menu. showPopup places every menu inside the slopX/slopY limits.
 */
package com.velvotro.browser.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.velvotro.browser.callback.PositionListener;
import com.velvotro.browser.callback.SimpleListener;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.utils.ImageUtils2;
import com.velvotro.browser.view.ImageLongClickMenu;
import com.velvotro.browser.view.LinkLongClickMenu;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 长按TabView的监听事件
 */

public class TabViewOnLongClickListener implements View.OnLongClickListener, PositionListener {
    /**
     * Menu for the last link long-press. getString fills in its text, and while this is null
     * getString drops whatever text arrives.
     */
    private LinkLongClickMenu linkPopup;
    /**
     * Set only by LongClickHandler, when a linked image's href differs from its src. getString
     * also passes the text to it, but only while linkPopup is non-null.
     */
    private WebPageLongClickMenu imagePopup;

    /**
     * Right and bottom limits in pixels. showPopup compares the menu's far edges against these.
     */
    private float slopX;
    private float slopY;
    private View anchorView;
    private Activity activity;
    private SimpleListener callback;

    /**
     * This field is static, so each new instance puts its own handler here. The handler reaches
     * the listener only through a weak reference.
     */
    private static Handler longClickHandler;

    /**
     * Last touch point in screen pixels, set by onPosition.
     */
    private float touchX, touchY;

    public TabViewOnLongClickListener(Activity parent, float slopX, float slopY, View anchorView, SimpleListener callback) {
        this.slopX = slopX;
        this.slopY = slopY;
        this.anchorView = anchorView;
        this.activity = parent;
        this.callback = callback;

        // A weak reference lets this listener be collected while a message is still queued; in
        // that case handleMessage does nothing.
        longClickHandler = new LongClickHandler(new WeakReference<TabViewOnLongClickListener>(this));
    }

    /**
     * Receives the link text that the injected MyAppGetLinkTITLEAtPoint script passes to
     * window.js.getString, trims it and puts it in the link menu.
     */
    @JavascriptInterface
    public void getString(String js) {
        if (linkPopup != null) {
            js = js.trim();
            linkPopup.setLinkText(js);
            if (imagePopup != null) {
                imagePopup.setHitTestUrl(js);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        WebView web = (WebView) v;
        WebView.HitTestResult result = web.getHitTestResult();

        // With no hit-test result the method returns false, which leaves the long press to the
        // WebView's default handling.
        if (result == null) {
            return false;
        }

        Bitmap bitmap;
        String url;
        int type = result.getType();
        String title;
        String origUrl;
        // Returning true consumes the long press. Edit-text, email, geo, phone, unknown and
        // image-anchor types return false and are left to default handling.
        switch (type) {
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                return false;
            case WebView.HitTestResult.EMAIL_TYPE:
                return false;
            case WebView.HitTestResult.GEO_TYPE:
                return false;
            case WebView.HitTestResult.IMAGE_TYPE:
                bitmap = ImageUtils2.captureScreen(activity);
                url = result.getExtra();
                title = web.getTitle();
                origUrl = web.getOriginalUrl();
                PopupWindow menu = new ImageLongClickMenu(activity, url, bitmap);
                // The image menu is 120 by 140 dp, converted to pixels for showPopup.
                int menuWidth = DensityUtils.dip2px(activity, 120f);
                int menuHeight = DensityUtils.dip2px(activity, 140f);
                showPopup(menu, menuWidth, menuHeight);
                return true;
            case WebView.HitTestResult.PHONE_TYPE:
                return false;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                bitmap = ImageUtils2.captureScreen(activity);
                title = web.getTitle();
                origUrl = web.getOriginalUrl();
                url = result.getExtra();
                // A link whose target is exactly javascript:void(0); gets no menu, and the press
                // is not consumed.
                if (TextUtils.equals("javascript:void(0);", url)) {
                    return false;
                }
                linkPopup = new LinkLongClickMenu(activity, url, origUrl, title, bitmap);
                int[] top = new int[2];//整个WebView可见部分的位置
                web.getLocationOnScreen(top);
                // The script climbs from the element at (x, y) to the first ancestor with an href,
                // strips the tags from its inner HTML and sends that text to window.js.getString.
                // If no such ancestor exists, it sends an empty string.
                String mLongClickInjectCode =
                        "function delHtmlTag(str){" +
                        "return str.replace(/<[^>]+>/g,\"\");" +
                        "} " +
                        " function " + "MyAppGetLinkTITLEAtPoint(x,y) {" +
                        "var tags = \"\";" +
                        "var e = document.elementFromPoint(x,y);" +
                        "while (e) {" +
                        "if (e.href) {" +
                        "tags += delHtmlTag(e.innerHTML);" +
                        "break;" +
                        "}" +
                        "e = e.parentNode;" +
                        "}" +
                        "window." + "js.getString(tags);" +
                        "}";
                // Evaluated, not loaded as a javascript: URL, so the tab keeps its address.
                web.evaluateJavascript(mLongClickInjectCode, null);
                // Dividing by density turns pixels into density-independent units, with y measured
                // from the WebView's top edge. For example, density 3, touchY 900 and a top of 300
                // give y = 200.
                float scale = activity.getResources().getDisplayMetrics().density;//屏幕像素密度
                float x = touchX / scale;
                float y = (touchY - top[1]) / scale;
                // Must follow the definition so the function exists. The text arrives through
                // getString and may come after the menu is already shown.
                web.evaluateJavascript(String.format("MyAppGetLinkTITLEAtPoint(%d, %d);", (int) x, (int) y), null);
                menu = linkPopup;
                // The link menu is larger, at 150 by 180 dp.
                menuWidth = DensityUtils.dip2px(activity, 150f);
                menuHeight = DensityUtils.dip2px(activity, 180f);
                showPopup(menu, menuWidth, menuHeight);
                return true;
            case WebView.HitTestResult.UNKNOWN_TYPE:
                url = result.getExtra();
                return false;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // handleMessage reads msg.obj as the WebView, so obj is set to the WebView itself
                // right after obtainMessage.
                HashMap<String, WebView> hashMap = new HashMap<String, WebView>();
                hashMap.put("webview", web);
                Message msg = longClickHandler.obtainMessage(102, hashMap);
                msg.obj = web;
                // The WebView fills this message's data with the url, title and src keys and
                // delivers it to longClickHandler, so the menu only appears later, in
                // handleMessage.
                web.requestFocusNodeHref(msg);// 获取图片的网页完整的url地址
                // The press is consumed now, even though the menu only appears once the message
                // arrives.
                return true;
            case WebView.HitTestResult.IMAGE_ANCHOR_TYPE:
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Shows the menu at the touch point. It flips the menu to the left when its right edge would
     * reach slopX, and upward when its bottom would reach slopY. Example: with slopX 1080, slopY
     * 1920, a touch at (1000, 500) and a 300 by 420 menu, 1300 ≥ 1080 and 920 ≤ 1920, so the
     * second branch shows it at (700, 500). On exact equality, the first matching branch wins.
     */
    private void showPopup(PopupWindow menu, int menuWidth, int menuHeight) {
        if (touchX + menuWidth >= slopX && touchY + menuHeight >= slopY) {
            menu.showAtLocation(anchorView, Gravity.START | Gravity.TOP, (int) touchX - menuWidth, (int) touchY - menuHeight);
        } else if (touchX + menuWidth >= slopX && touchY + menuHeight <= slopY) {
            menu.showAtLocation(anchorView, Gravity.START | Gravity.TOP, (int) touchX - menuWidth, (int) touchY);
        } else if (touchX + menuWidth <= slopX && touchY + menuHeight >= slopY) {
            menu.showAtLocation(anchorView, Gravity.START | Gravity.TOP, (int) touchX, (int) touchY - menuHeight);
        } else {
            menu.showAtLocation(anchorView, Gravity.START | Gravity.TOP, (int) touchX, (int) touchY);
        }
    }

    /*
     * 获取长按前，长按点的真实的坐标
     */
    @Override
    public final void onPosition(float x, float y) {
        // These coordinates are what showPopup and the link script's point are computed from, so
        // they must be current when the long press fires.
        touchX = x;
        touchY = y;
    }

    /**
     * Acts only on what 102, the reply to requestFocusNodeHref, and only while the listener can
     * still be reached.
     */
    private final static class LongClickHandler extends Handler {
        WeakReference<TabViewOnLongClickListener> listenerRef;

        LongClickHandler(WeakReference<TabViewOnLongClickListener> listenerRef) {
            this.listenerRef = listenerRef;
        }

        @Override
        public final void handleMessage(Message msg) {
            TabViewOnLongClickListener self = listenerRef.get();
            if (msg.what == 102 && self != null) {
                Bitmap bitmap = ImageUtils2.captureScreen(self.activity);
                int menuWidth;
                int menuHeight;
                String url = (String) msg.getData().get("url");
                String title = (String) msg.getData().get("title");
                String src = (String) msg.getData().get("src");
                WebView webView = (WebView) msg.obj;
                String pageTitle = webView.getTitle();
                String origUrl = webView.getOriginalUrl();
                PopupWindow menu;
                // When url equals src, the href points at the image itself, so the plain image
                // menu is shown. Otherwise a menu covering both the image src and the link url is
                // kept in imagePopup.
                if (TextUtils.equals(url, src)) {
                    menu = new ImageLongClickMenu(self.activity, url, bitmap);
                    menuWidth = DensityUtils.dip2px(self.activity, 120f);
                    menuHeight = DensityUtils.dip2px(self.activity, 140f);
                    self.showPopup(menu, menuWidth, menuHeight);
                } else {
                    self.imagePopup = new WebPageLongClickMenu(self.activity, src, url, origUrl, pageTitle, title, bitmap);
                    menu = self.imagePopup;
                    menuWidth = DensityUtils.dip2px(self.activity, 120f);
                    menuHeight = DensityUtils.dip2px(self.activity, 140f);
                    self.showPopup(menu, menuWidth, menuHeight);
                }
            }
        }
    }
}
