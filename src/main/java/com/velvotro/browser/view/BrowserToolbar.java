package com.velvotro.browser.view;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.GestureListener;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

/**
 * The top bar as full-screen mode sees it (it slides out and back, the page below following it),
 * and the "no video here" feedback and report dialogs that it opens.
 */
public final class BrowserToolbar implements GestureListener {
    static final String TAG = "BrowserToolbar";

    final Activity activity;
    /** The top bar. */
    final View toolbarTop;
    /** The page area under the bar (its parent is a RelativeLayout). */
    final View contentLayout;
    boolean animating;

    public BrowserToolbar(Activity activity, View toolbarTop, View contentLayout) {
        this.activity = activity;
        this.toolbarTop = toolbarTop;
        this.contentLayout = contentLayout;
    }

    @Override
    public void onEnter() {
        Animation hide = AnimationUtils.loadAnimation(activity, R.anim.option_leave_from_top);
        hide.setAnimationListener(new BottomBarHideListener(this));
        toolbarTop.startAnimation(hide);
    }

    @Override
    public void onExit() {
        toolbarTop.setVisibility(AppEnv.topBarGoneWhenHidden ? View.GONE : View.INVISIBLE);
    }

    @Override
    public boolean isActive() {
        return toolbarTop.getVisibility() != View.VISIBLE;
    }

    @Override
    public void restoreAnimated() {
        Animation show = AnimationUtils.loadAnimation(activity, R.anim.option_entry_from_top);
        show.setAnimationListener(new BottomBarShowListener(this));
        toolbarTop.setVisibility(View.VISIBLE);
        toolbarTop.startAnimation(show);
    }

    @Override
    public void restoreImmediate() {
        toolbarTop.setVisibility(View.VISIBLE);
    }

    /**
     * Sends "no video on this page" for the current page, with the e-mail ("" for none).
     */
    final void sendNoVideoFeedback(String email) {
        TabViewManager manager = TabViewManager.getInstance();
        ApiClient.getInstance().NoVideoFeedback(manager.getCurrentTitle(), manager.getCurrentUrl(), email)
                .enqueue(new ReportUrlCallback(this));
    }

    private EditText emailInput() {
        EditText input = new EditText(activity);
        input.setHint(R.string.email_hint);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        return input;
    }

    /** A dialog under the "no video" feedback title, with the given tip. */
    private CommonDialog feedbackDialog(int tipRes) {
        return new CommonDialog(activity, activity.getString(R.string.no_video_feedback_title), activity.getString(tipRes));
    }

    /**
     * Asks for an e-mail; a valid one sends the feedback and then offers the report.
     */
    public final void showFeedbackDialog() {
        CommonDialog dialog = feedbackDialog(R.string.no_video_feedback_tip);
        EditText input = emailInput();
        dialog.addContentView(input);
        dialog.setOkListener(new EmailFeedbackClickListener(this, dialog, input));
        dialog.setCancelListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Asks for an e-mail again, or sends the feedback without one.
     */
    final void showEmailDialog() {
        CommonDialog dialog = feedbackDialog(R.string.no_video_feedback_tip);
        EditText input = emailInput();
        dialog.addContentView(input);
        dialog.setOkListener(new EmailValidateClickListener(this, dialog, input));
        dialog.setOptionButton(activity.getString(R.string.send_without_email), new DismissAndClearClickListener(this, dialog));
        dialog.setCancelListener(new DismissClickListener2(this, dialog));
        dialog.show();
    }

    /**
     * Reports the current page with an e-mail.
     */
    final void showReportDialog() {
        CommonDialog dialog = feedbackDialog(R.string.report_url_tip);
        EditText input = emailInput();
        dialog.addContentView(input);
        dialog.setOkListener(new FeedbackSubmitClickListener(this, dialog, input));
        dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * After the feedback: offers to report the page (when it has a title).
     */
    final void showNotYoutubeDialog() {
        CommonDialog dialog = feedbackDialog(R.string.not_youtube_tip);
        dialog.setOkListener(new UrlCheckClickListener(this, dialog));
        dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }
}
