/*
 * Shows app messages in three ways: a reused custom-view Toast, a CustomToastDialog with a
 * clickable hint over an Activity, and a CustomToastActivity started by Intent. One lazily created
 * instance inflates the toast layout once and keeps its views, and each show call toggles their
 * visibility and overwrites their content. Resource-id variants resolve the text first, so a bad
 * id throws Resources.NotFoundException before anything shows.
 */
package com.velvotro.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;

/**
 * 自定义Toast提示框。
 */
public class ToastManager {


    private View view;
    private LinearLayout tipLayout;
    private TextView textView;
    private TextView clickTextView;
    private ImageView iconView;
    private TextView tipTextView;

    private ToastManager() {
        this.view = View.inflate(JuziApp.getInstance(), R.layout.view_toast, null);
        this.tipLayout = this.view.findViewById(R.id.ll_tip);
        this.textView = this.view.findViewById(R.id.text);
        this.clickTextView = this.view.findViewById(R.id.tv_click);
        this.iconView = this.view.findViewById(R.id.icon);
        this.tipTextView = this.view.findViewById(R.id.text_tip);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check inside the lock stops two threads from both constructing one.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the static Toast on first use, then resets the duration to 0 (Toast.LENGTH_SHORT)
     * and the view on every call, so a longer duration from an earlier call does not carry over.
     */
    private void showToast() {
        if (toast == null) {
            toast = new Toast(JuziApp.getInstance());
        }
        toast.setDuration(0);
        toast.setView(this.view);
        toast.show();
    }

    /**
     * 显示带图标通用提示,支持int类型的字符ID。
     */
    public final void showTextWithIcon(int toastResId, int iconResId) throws Resources.NotFoundException {
        CharSequence message = JuziApp.getInstance().getResources().getText(toastResId);
        showToast();
        // Pads both sides of the text by the default icon size from ViewAttrUtils; this call sits
        // outside the try, so an exception here reaches the caller.
        this.textView.setPadding(ViewAttrUtils.getDefaultIconSizePx(JuziApp.getInstance()), 0,
                ViewAttrUtils.getDefaultIconSizePx(JuziApp.getInstance()), 0);
        try {
            tipLayout.setVisibility(View.GONE);
            this.textView.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(iconResId);
            this.textView.setText(message);
        } catch (Exception e) {

        }
    }

    /**
     * Text-only variant: hides the icon and tip section; a styled CharSequence keeps its spans.
     */
    public final void showText(CharSequence text) {
        try {
            showToast();
            this.iconView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText(text);
        } catch (Exception e) {

        }
    }

    public final void showTextRes(int toastResId) throws Resources.NotFoundException {
        showText(JuziApp.getInstance().getResources().getText(toastResId));
    }

    public final void showTextResWithDuration(int toastRes, int duration) throws Resources.NotFoundException {
        showTextWithDuration(JuziApp.getInstance().getResources().getText(toastRes), duration);
    }

    /**
     * Example: duration 3500 maps to Toast.LENGTH_LONG, and 0 or any negative value maps to
     * Toast.LENGTH_SHORT; the value acts as a flag, not as milliseconds. showToast has already
     * shown the toast as short, and show is called again after the duration change.
     */
    public final void showTextWithDuration(CharSequence text, int duration) {
        try {
            showToast();
            toast.setDuration(duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
            this.iconView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText(text);
        } catch (Exception e) {

        }
    }

    /**
     * 下载开始时提示
     */
    public final void showDownloadStartToast(Activity activity, View.OnClickListener clickListener) {
        // Uses a fixed 2000 ms, above the 1500 ms floor, with the download-start text and the
        // click-to-see hint.
        showClickToastWithDuration(activity, JuziApp.getInstance().getResources().getText(R.string.download_start), JuziApp.getAppContext().getString(R.string.click_to_see), 2000, clickListener);
    }

    /**
     * 带点击监听提示
     */
    public final void showClickToast(Activity activity, CharSequence text, String clickHint, View.OnClickListener clickListener) {
        showClickToastWithDuration(activity, text, clickHint, 3000, clickListener);
    }

    /**
     * Shows a CustomToastDialog instead of a Toast so the hint can be clicked; the given listener
     * is wrapped in ToastDialogDismissListener together with this manager.
     */
    private void showClickToastWithDuration(Activity activity, CharSequence text, String clickAreaHint, int duration, View.OnClickListener clickListener) {
        // Null or empty text or hint, or a null listener, throws IllegalArgumentException before
        // any dialog is created.
        if (text == null || clickAreaHint == null || text.length() == 0 || clickAreaHint.length() == 0 || clickListener == null) {
            throw new IllegalArgumentException(illegalArgumentMessage);
        }
        // Floor of 1500 ms: 1000 becomes 1500, while 2000 and 3000 pass unchanged.
        if (duration < 1500) {
            duration = 1500;
        }
        CustomToastDialog dialog = new CustomToastDialog(activity);
        dialog.setTipText(text.toString());
        dialog.setClickText(clickAreaHint);
        dialog.setDelayMillis(duration);
        dialog.hideBottomArrow();
        dialog.setClickListener(new ToastDialogDismissListener(this, clickListener));
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Passes the message, the hint, a 3000 ms time, a hidden arrow and listener code 2 as extras.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. A null text throws
     * NullPointerException at toString.
     */
    public static void startToastActivity(Context context, CharSequence text, String clickHint) {
        Intent intent = new Intent(context, CustomToastActivity.class);
        intent.putExtra("toast_main_message", text.toString());
        intent.putExtra("toast_click_message", clickHint);
        intent.putExtra("toast_show_time", 3000);
        intent.putExtra("toast_is_show_bottom_arrow", false);
        intent.putExtra("toast_click_listener", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same extras as startToastActivity, plus the file path and listener code 3 instead of 2.
     */
    public static void startToastActivityWithFile(Context context, CharSequence text, String clickHint, String path) {
        Intent intent = new Intent(context, CustomToastActivity.class);
        intent.putExtra("toast_main_message", text.toString());
        intent.putExtra("toast_click_message", clickHint);
        intent.putExtra("toast_show_time", 3000);
        intent.putExtra("toast_is_show_bottom_arrow", false);
        intent.putExtra("toast_file_path", path);
        intent.putExtra("toast_click_listener", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static volatile ToastManager instance;

    /**
     * Static and shared by every show call, so a new message reuses this Toast and its view
     * instead of creating a second one.
     */
    private static Toast toast;

    private static final String className = "ToastManager";
    private final static String illegalArgumentMessage = className + " illeage argument exception.";
}
