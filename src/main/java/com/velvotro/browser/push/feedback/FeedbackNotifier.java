/*
 * Shows a push feedback alert as a floating overlay at the top of the screen through one lazily
 * created shared instance. showNotification picks the tip text by message type and removes any
 * overlay still showing. It then inflates a new overlay with a FeedbackTouchListener, adds it to
 * the window manager and posts a FeedbackDismissTask to run displayDuration later. Its package
 * fields are shared state that the touch, animation and dismiss classes read and clear.
 */
package com.velvotro.browser.push.feedback;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.manager.ThreadManager;

public class FeedbackNotifier {
    /**
     * The overlay most recently inflated; each push replaces it, which is how a pending dismiss
     * task tells its own overlay from a newer one.
     */
    View notifyView;

    /**
     * Set during a move once the drag turns horizontal; cleared on a release that was not a tap.
     */
    boolean isSwiping;
    long animDuration = 300;
    float downX;
    float downY;
    /**
     * Overlay width taken at touch-down; the swipe threshold, slide distance and fading are
     * measured against it.
     */
    int viewWidth;
    private static volatile FeedbackNotifier instance;
    /**
     * Fling speed range in pixels per second, reread from ViewConfiguration on each show.
     */
    int minVelocity;
    /**
     * 手指在屏幕上滑动的最大速度
     */
    int maxVelocity;
    /**
     * 获取VelocityTracker类的实例，用于监测手指在拖动View时的速度。
     */
    VelocityTracker velocityTracker;
    WindowManager windowManager;
    private TextView messageView;
    /**
     * Milliseconds the overlay stays up before the dismiss task swaps it for a status-bar
     * notification; 4 * 1000 gives 4000.
     */
    public static int displayDuration = 4 * 1000;
    /**
     * True from addView until a removal; every removal path checks it so the same view is not
     * removed twice.
     */
    boolean isShowing;

    private FeedbackNotifier() {

    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance is
     * published.
     */
    public static FeedbackNotifier getInstance() {
        if (instance == null) {
            synchronized (FeedbackNotifier.class) {
                if (instance == null) {
                    instance = new FeedbackNotifier();
                }
            }
        }
        return instance;
    }

    static void checkNotifyType(String messageType) {
        switch (messageType) {
            case "messages":

                break;
            case "requests":

                break;
            case "notifications":

                break;
        }

    }

    public final void showNotification(final Context context, final String messageType, final String fb_link) {
        String tips = null;
        // Any type outside the three known ones falls back to the messages tip.
        switch (messageType) {
            case "messages":
                tips = JuziApp.getAppContext().getString(R.string.fb_notify_msg_tip);
                break;
            case "requests":
                tips = JuziApp.getAppContext().getString(R.string.fb_notify_request_tip);
                break;
            case "notifications":
                tips = JuziApp.getAppContext().getString(R.string.fb_notify_notice_tip);
                break;
            default:
                tips = JuziApp.getAppContext().getString(R.string.fb_notify_msg_tip);
                break;

        }


        // Only one overlay exists at a time, so the previous one is removed first. Its delayed
        // task is not cancelled; when that task fires, it leaves this newer overlay alone.
        if (windowManager != null && notifyView != null && isShowing) {
            windowManager.removeView(notifyView);
            isShowing = false;
        }
        windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        ViewConfiguration vc = ViewConfiguration.get(context);
        minVelocity = vc.getScaledMinimumFlingVelocity();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
        notifyView = View.inflate(context, R.layout.notify_fb_msg, null);
        messageView = (TextView) notifyView.findViewById(R.id.tv_fb_notify_msg);
        messageView.setText(tips);
        notifyView.setOnTouchListener(new FeedbackTouchListener(this, context, messageType, fb_link));


        int type;
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Full width and content height at the top; FLAG_NOT_FOCUSABLE leaves key input and focus
        // with the window beneath.
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        mLayoutParams.gravity = Gravity.TOP;
        windowManager.addView(notifyView, mLayoutParams);
        isShowing = true;


        switch (messageType) {
            case "messages":

                break;
            case "requests":

                break;
            case "notifications":

                break;
        }

        /**
         * 四秒后收起悬浮提示并转为通知栏通知
         */
        ThreadManager.postMainDelayed(new FeedbackDismissTask(this, context, tips, fb_link), displayDuration);


    }

    public static void checkMessageType(String messageType) {
        switch (messageType) {
            case "messages":

                break;
            case "requests":

                break;
            case "notifications":

                break;
        }

    }

}
