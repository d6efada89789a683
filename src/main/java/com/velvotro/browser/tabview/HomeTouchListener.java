/*
 * Handles touches on the home scroll view, turning horizontal drags into back and forward swipe
 * gestures. DOWN stores the anchor in HomePageView's shared fields and notifies the swipe
 * navigator. MOVE checks the drag against thresholds for the configured sliding mode, and UP
 * reports the release and clears the anchors. A dispatched swipe consumes the event; otherwise the
 * result is hasScrollOffset.
 */
package com.velvotro.browser.tabview;

import android.view.MotionEvent;
import android.view.View;

import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;

final class HomeTouchListener implements View.OnTouchListener {

    final HomePageView homeView;

    HomeTouchListener(HomePageView homePageView) {
        this.homeView = homePageView;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // 校准滑动高度
        if (homeView.scrollView.getScrollY() <= 0) {
            homeView.scrollView.scrollTo(0, 0);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The host's touch reset runs on every press, before the new anchor is stored.
                homeView.touchResetListener.execute();
                homeView.downX = event.getX();
                homeView.downY = event.getY();

                homeView.swipeNavigator.onTouchDown(homeView.downX);

                break;
            case MotionEvent.ACTION_UP:
                homeView.swipeNavigator.onTouchUp(event.getX());

                // Zeroed anchors count as unset, so the next MOVE without a DOWN re-anchors at its
                // own position.
                homeView.downX = 0;
                homeView.downY = 0;
                homeView.initialY = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float distanceX, distanceY;
                // A zero anchor, left after UP or a missed DOWN, is replaced by the current point,
                // which makes this move's distance 0. A real DOWN exactly at x 0 re-anchors the
                // same way.
                if (homeView.downX == 0) {
                    homeView.downX = event.getX();
                }
                if (homeView.downY == 0) {
                    homeView.downY = event.getY();
                }
                if (homeView.initialY == 0) {
                    homeView.initialY = event.getY();
                }
                distanceX = event.getX() - homeView.downX;
                distanceY = event.getY() - homeView.downY;
                boolean actionDispatched = false;

                // Mode 1 accepts swipes that start near either edge, mode 0 disables swipes and
                // mode 2 accepts horizontal swipes anywhere. Any other value does nothing.
                int param = AppConfig.getInstance().getSlidingBackForward();
                switch (param){
                    // A drag that starts within AppEnv.pendingCountD of the left edge and moves
                    // more than AppEnv.pendingCountA either way counts as back. The right edge is
                    // measured as the scrollView width minus downX; for example, width 1080 and
                    // downX 1070 leaves 10. Vertical movement is not compared in this mode.
                    case 1 :
                        //侧边向后和向前滑动
                        if (homeView.downX < AppEnv.pendingCountD && Math.abs(distanceX) > AppEnv.pendingCountA) {
                            // 后向
                            if (TabViewManager.getInstance().getCurrentTab() == null) {
                                // This break leaves the mode switch, so a missing tab or one that
                                // cannot go back falls through to the hasScrollOffset result.
                                break;
                            }
                            if (!TabViewManager.getInstance().getCurrentTab().canGoBack()) {
                                break;
                            }
                            actionDispatched = true;
                            homeView.dispatchSwipeBack(event);

                        } else if (homeView.scrollView.getWidth() - homeView.downX < AppEnv.pendingCountD && Math.abs(distanceX) > AppEnv.pendingCountA) {
                            // 前向
                            if (TabViewManager.getInstance().getCurrentTab() == null) {
                                break;
                            }
                            // A forward swipe requires canNavigateForward() on the current tab.
                            if (!TabViewManager.getInstance().getCurrentTab().canNavigateForward()) {
                                break;
                            }
                            actionDispatched = true;
                            homeView.dispatchSwipeForward(event);
                        }

                        break;
                    case 0:
                        //关闭侧边向后和向前滑动不执行
                        break;
                    // The sign of distanceX picks the direction, with rightward meaning back and
                    // leftward meaning forward. The drag must also be more horizontal than
                    // vertical: with a large enough threshold passed, dx 120 and dy 40 is back,
                    // while dx -120 and dy 200 is ignored.
                    case 2:
                        //向前和向后，全屏滑动
                        if (distanceX > 0 && Math.abs(distanceX) > AppEnv.pendingCountA &&
                                Math.abs(distanceX) > Math.abs(distanceY)) {
                            // 后向
                            if (TabViewManager.getInstance().getCurrentTab() == null) {
                                break;
                            }
                            if (!TabViewManager.getInstance().getCurrentTab().canGoBack()) {
                                break;
                            }
                            actionDispatched = true;
                            homeView.dispatchSwipeBack(event);

                        } else if (distanceX < 0 && Math.abs(distanceX) > AppEnv.pendingCountA &&
                                Math.abs(distanceX) > Math.abs(distanceY)) {
                            // 前向
                            if (TabViewManager.getInstance().getCurrentTab() == null) {
                                break;
                            }
                            if (!TabViewManager.getInstance().getCurrentTab().canNavigateForward()) {
                                break;
                            }
                            actionDispatched = true;
                            homeView.dispatchSwipeForward(event);
                        }
                        break;
                    default:
                        break;
                }

                // Returning true consumes the move, so the scroll view's own touch handling does
                // not also scroll on it.
                if (actionDispatched) {
                    return true;
                }
            }
            break;
            default:
                break;
        }
        // Unconsumed DOWN, UP and non-swipe MOVE events are claimed only while hasScrollOffset is
        // true.
        return homeView.hasScrollOffset();
    }
}
