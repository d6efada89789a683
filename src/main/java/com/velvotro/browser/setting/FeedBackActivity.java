/*
 * Feedback form where the user types feedback and optional contact text, and the title bar's
 * setting text acts as the send button. onCreate disables that button, attaches a
 * FeedBackTextWatcher to the feedback field and posts a FeedBackDeviceInfoTask, both built on the
 * activity. On send, after a network check, a FeedBackLoadingDialog is shown and
 * ApiClient.userFeedBack is enqueued with the two texts and the device fields, with a
 * FeedBackRequestCallback built on the activity and the dialog. A second image opens
 * BrowserActivity with ACTION_OPEN_PRODUCT_ABOUT and UrlConfig.apiBaseUrl.
 */
package com.velvotro.browser.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.common.config.UrlConfig;
import com.velvotro.browser.common.ui.CommonTitleBar;
import com.velvotro.browser.library.util.NetworkUtils;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.vclibrary.network.api.ApiClient;

/**
 * 意见反馈页.
 */

public class FeedBackActivity extends LemonBaseActivity implements View.OnClickListener {

    private EditText feedbackEdit;
    private EditText contactEdit;
    private CommonTitleBar titleBar;
    /**
     * The device and app fields are sent as they stand at click time. All of them except brand are
     * package-visible.
     */
    String osVersion;
    private String brand;
    String model;
    String channel;
    String appVersion;
    String userId;
    /**
     * The same view as common_tv_setting in the title bar, package-visible and disabled in
     * onCreate.
     */
    TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        feedbackEdit = findViewById(R.id.et_feedback);
        contactEdit = findViewById(R.id.et_contactinfomation);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setSettingTxt(R.string.feedback_send);
        titleBar.setSettingVisible(true);
        titleBar.findViewById(R.id.common_tv_setting).setOnClickListener(this);
        submitButton = titleBar.findViewById(R.id.common_tv_setting);
        // Starts disabled. FeedBackTextWatcher below is given the activity, through which this
        // package-visible button can be reached.
        submitButton.setEnabled(false);
        findViewById(R.id.feedback_whatsapp_img).setOnClickListener(this);
        // Pan mode keeps the focused field visible above the keyboard by shifting the window
        // instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        feedbackEdit.addTextChangedListener(new FeedBackTextWatcher(this));
        ThreadManager.postIo(new FeedBackDeviceInfoTask(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks for which RapidClickGuard.isRapidClick() returns true are ignored before any case
        // is handled.
        if (RapidClickGuard.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_img_back:
                onBackPressed();
                break;
            case R.id.common_tv_setting:
                //检查网络
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastManager.getInstance().showText(getString(R.string.feed_back_failed));
                } else {
                    final FeedBackLoadingDialog dialog = new FeedBackLoadingDialog(this);
                    // Shown before the request is enqueued.
                    dialog.show();

                    String feedback = feedbackEdit.getText().toString();
                    String contact = contactEdit.getText().toString();

                    ApiClient.getInstance()
                            .userFeedBack(feedback, contact, model, brand, osVersion, appVersion, channel, userId)
                            .enqueue(new FeedBackRequestCallback(this, dialog));
                }
                break;
            case R.id.feedback_whatsapp_img:
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.setAction("ACTION_OPEN_PRODUCT_ABOUT");
                intent.putExtra("system_content_url", UrlConfig.apiBaseUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the closing slide after super.finish.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slid_out_to_right);
    }

}
