/*
 * Turns raw touches on a WebView into swipe back/forward drags, long-press detection and scroll
 * notifications. It shares state with its WebViewController: the destroyed flag, the listeners,
 * the scroll baseline and the scroll handler. A down records the start point and notifies the
 * listeners. A move tests travel against AppEnv thresholds for the AppConfig swipe mode and, once
 * a swipe fires, cancels the WebView's own gesture. A release schedules the scroll checks.
 */
package com.velvotro.browser.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.DensityUtils;

final class GestureWebView extends WebView {
    final WebViewController controller;
    private String placeholder = "";
    private boolean initialized = false;
    /**
     * Time of the last touch-down in milliseconds. A release at least 1000 ms later, with
     * longPressing still set, is consumed as a long press.
     */
    private long downTime;
    private boolean longPressing;
    /**
     * Horizontal start of the touch. Mode 1 edge checks and the reported drag distances measure
     * from it, and a release resets it to 0.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    GestureWebView(WebViewController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final void destroy() {
        super.destroy();
        controller.destroyed = true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if ((controller.webView != null) && (!controller.destroyed)) {
            switch (event.getAction()) {
                default:
                    break;
                case 2:
                    float currentX = event.getX();
                    float currentY = event.getY();
                    // The comparison is with the previous move position, not the down point. Only
                    // a single step wider than 5 dp (converted by DensityUtils) on either axis
                    // ends the long press, so slow drift keeps it.
                    if (!(longPressing && (Math.abs(lastX - currentX) < DensityUtils.dip2px(controller.webView.getContext(), 5.0F)) && (Math.abs(lastY - currentY) < DensityUtils.dip2px(controller.webView.getContext(), 5.0F))))
                        longPressing = false;
                    lastX = currentX;
                    lastY = currentY;
                    float distanceX = currentX - downX;
                    float distanceY = currentY - downY;
                    // Mode 2 swipes anywhere once horizontal travel passes AppEnv.pendingCountA
                    // and outweighs vertical travel. Mode 1 instead needs the touch to start
                    // within pendingCountD pixels of an edge, and other modes never swipe. For
                    // example, down at (100, 50) and now at (260, 80) gives distanceX 160 and
                    // distanceY 30. Forward drags also need a tab that can go forward.
                    int swipeMode = AppConfig.getInstance().getSlidingBackForward();
                    if (swipeMode == 2) {
                        if ((distanceX > 0) && (Math.abs(distanceX) > AppEnv.pendingCountA) && (Math.abs(distanceX) > Math.abs(distanceY))) {
                            dispatchSwipeRight(event);
                            return true;
                        } else if ((distanceX < 0) && (Math.abs(distanceX) > AppEnv.pendingCountA) && (Math.abs(distanceX) > Math.abs(distanceY)) && TabViewManager.getInstance().getCurrentTab().canNavigateForward()) {
                            dispatchSwipeLeft(event);
                            return true;
                        }
                    } else if (swipeMode == 1) {
                        // Only swipes that start near the left or right edge count
                        if ((downX < AppEnv.pendingCountD) && (Math.abs(distanceX) > AppEnv.pendingCountA)) {
                            dispatchSwipeRight(event);
                            return true;
                        } else if ((controller.webView.getWidth() - downX < AppEnv.pendingCountD) && (Math.abs(distanceX) > AppEnv.pendingCountA) && TabViewManager.getInstance().getCurrentTab().canNavigateForward()) {
                            dispatchSwipeLeft(event);
                            return true;
                        }
                    }
                    break;
                case 0:
                    controller.gestureListener.execute();
                    lastX = event.getX();
                    lastY = event.getY();
                    longPressing = true;
                    downTime = System.currentTimeMillis();
                    // Scroll position at touch-down is the baseline ScrollCheckTask compares
                    // against after release.
                    controller.scrollThreshold = controller.webView.getScrollY();
                    int[] i = new int[2];
                    controller.webView.getLocationOnScreen(i);
                    // x stays relative to the view, while y adds the view's top on screen.
                    controller.touchListener.onPosition(event.getX(), event.getY() + i[1]);
                    downX = event.getX();
                    downY = event.getY();
                    controller.swipeListener.onTouchDown(downX);
                    AppConfig.getInstance().notifyHideIm();
                    break;
                case 1:
                    long l = System.currentTimeMillis();
                    // Direction is judged 30 ms after release, and message 1000 starts
                    // ScrollHandler's 10 ms loop, which runs until scrolling settles.
                    ThreadManager.postMainDelayed(new ScrollCheckTask(this), 30L);
                    controller.scrollHandler.sendMessageDelayed(controller.scrollHandler.obtainMessage(1000), 10L);
                    controller.swipeListener.onTouchUp(event.getX());
                    downX = 0.0f;
                    // A press held for at least a second was a long press; the release is consumed
                    if ((longPressing) && (l - downTime >= 1000L)) {
                        longPressing = false;
                        return true;
                    } else {
                        longPressing = false;
                        break;
                    }
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    protected final void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        // A new vertical scroll of 20 px or less marks the current tab active; anything deeper
        // marks it inactive.
        if (paramInt2 <= 20) {
            TabViewManager.getInstance().getCurrentTab().setActive(true);
        } else if (paramInt2 > 20) {
            TabViewManager.getInstance().getCurrentTab().setActive(false);
        }
    }

    /**
     * Reports the distance since touch-down, then feeds a cancel copy of the event back through
     * onTouchEvent. Cancel falls into the default branch, so it reaches WebView directly and ends
     * its gesture without re-running the swipe logic.
     */
    private void dispatchSwipeRight(MotionEvent event) {
        controller.swipeListener.dragBackArrow(Math.abs(event.getX() - downX));
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex() << 8);
        onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private void dispatchSwipeLeft(MotionEvent event) {
        controller.swipeListener.dragForwardArrow(Math.abs(event.getX() - downX));
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex() << 8);
        onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }


}
