/*
 * Bottom share sheet that builds a ShareContent from its constructor arguments, wires each share
 * button to onClick, and keeps its width in step with orientation through a global layout
 * listener. For image shares (content type 2), a tap first downloads the URL as a bitmap:
 * ShareImageCallback passes it to SaveShareImageTask on the IO thread, which saves it and posts
 * DismissShareDialogTask to call shareTo on the main thread. The edit button instead downloads the
 * image for CropEditActivity through ShareResultCallback. showLoading and loadingDialog are shared
 * with those callbacks and with ShowLoadingTask.
 */
package com.velvotro.browser.video.share;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.LoadingDialog;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.utils.BitmapUtils;
import com.velvotro.browser.utils.ImageLoader;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;

public class ShareDialog extends BottomShareDialog implements View.OnClickListener {
    static final String TAG = "ShareDialog";
    private TextView facebookButton;
    private TextView twitterButton;
    private TextView whatsappButton;
    private TextView emailButton;
    private TextView messageButton;
    private TextView systemButton;
    private TextView copyLinkButton;
    private LinearLayout contentLayout;
    private LinearLayout editImgLayout;

    private String shareTitle;
    private String shareUrl;

    /**
     * Built by setupShareContent; the image callbacks replace its image URI before shareTo reads
     * it.
     */
    ShareContent shareContent;

    /**
     * The raw constructor type (1 to 4), kept apart from shareContent's type, which maps 3 to 2
     * and 4 to 3; the isType helpers read this field.
     */
    private int shareType;

    Activity activity;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ShareLayoutListener(this);

    /**
     * Width last applied by adjustWidth; it starts at 0, so the first call applies any nonzero
     * width.
     */
    private int lastWidth;

    public ShareDialog(Activity activity, String shareUrl, int type) {
        super(activity);
        setupShareContent(activity, null, shareUrl, type);
        initViews();
    }

    public ShareDialog(Activity activity, String shareVideoContent, String shareUrl) {
        super(activity);
        // This form uses type 4: text plus a bundled image.
        setupShareContent(activity, shareVideoContent, shareUrl, 4);
        initViews();
    }

    private void setupShareContent(Activity activity, String shareVideoContent, String shareUrl, int type) {
        this.activity = activity;
        this.shareTitle = getContext().getString(R.string.share);
        this.shareUrl = shareUrl;
        shareType = type;

        shareContent = new ShareContent(shareTitle);
        shareContent.setShareUrl(shareUrl);
        // Types 2 and 3 both become content type 2, where the URL is the content itself and is
        // later downloaded as the image. For example, type 4 with null text gives content "" + url
        // and content type 3, with the image file from BitmapUtils.
        if (2 == type || 3 == type) {
            shareContent.setType(2);
            shareContent.setContent(shareUrl);
        } else if (1 == type) {
            String content = shareVideoContent;
            if (null == content) {
                // Type 1 with no text gets the video prefix and a space, giving "<prefix> " + url.
                content = getContext().getString(R.string.share_video_prefix) + " ";
            }
            shareContent.setContent(content + shareUrl);
            shareContent.setType(1);
        } else if (4 == type) {
            String content = shareVideoContent;
            if (null == content) {
                content = "";
            }
            shareContent.setContent(content + shareUrl);
            shareContent.setType(3);
            shareContent.setImgUri(Uri.fromFile(new File(BitmapUtils.getAdBlockShareImage(getContext()))));
        }
    }

    public final void initViews() {
        // The layout must be set before the findViewById calls below can find the buttons.
        setContentView(R.layout.view_custom_share);

        editImgLayout = (LinearLayout) findViewById(R.id.share_ll_edit_img);
        findViewById(R.id.share_edit_Graffiti).setOnClickListener(this);

        // The edit-image row shows only for content type 2, where shareUrl names an image.
        if (2 == shareContent.getType()) {
            editImgLayout.setVisibility(View.VISIBLE);
        } else {
            editImgLayout.setVisibility(View.GONE);
        }
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        facebookButton = (TextView) findViewById(R.id.share_facebook);
        facebookButton.setOnClickListener(this);
        twitterButton = (TextView) findViewById(R.id.share_twitter);
        twitterButton.setOnClickListener(this);
        whatsappButton = (TextView) findViewById(R.id.share_whatsapp);
        whatsappButton.setOnClickListener(this);
        emailButton = (TextView) findViewById(R.id.share_email);
        emailButton.setOnClickListener(this);

        messageButton = (TextView) findViewById(R.id.share_message);
        messageButton.setOnClickListener(this);

        copyLinkButton = (TextView) findViewById(R.id.copy_link);
        copyLinkButton.setOnClickListener(this);
        systemButton = (TextView) findViewById(R.id.vc_share_system);
        systemButton.setOnClickListener(this);

        adjustWidth();

        // Each global layout pass re-runs adjustWidth, which returns early unless the computed
        // width has changed.
        findViewById(R.id.rl_root).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Picks the window width from AppEnv.pendingCountC and AppEnv.pendingCountB: the larger in
     * landscape, the smaller otherwise. The early return keeps repeated layout passes from
     * reapplying the same attributes.
     */
    final void adjustWidth() {
        boolean isLand = getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int width = isLand ? Math.max(AppEnv.pendingCountC, AppEnv.pendingCountB) : Math.min(AppEnv.pendingCountC, AppEnv.pendingCountB);
        if (width == lastWidth) return;

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lastWidth = width;
        lp.width = width;
        new StringBuilder("onConfigurationChanged lp.width = ").append(lp.width);
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed first; the work below runs through callbacks that still hold this
        // instance.
        dismiss();
        if (v.getId() == R.id.share_edit_Graffiti) {
            showLoadingDelayed();
            // The edit path loads with the application context and opens the crop editor on
            // success instead of sharing.
            ImageLoader.loadBitmap(activity.getApplicationContext(), shareContent.getShareUrl(), 0L, new ShareResultCallback(this));
        } else {
            // Copy link skips the download because it needs only the URL. Other buttons on an
            // image share wait for the bitmap, and a null URL fails at once with a toast.
            if (2 == shareContent.getType() && v.getId() != R.id.copy_link) {
                if (shareContent.getShareUrl() != null) {
                    showLoadingDelayed();
                    ImageLoader.loadBitmap(activity, shareContent.getShareUrl(), 0L, new ShareImageCallback(this, v));
                } else {
                    ToastManager.getInstance().showTextRes(R.string.share_fail);
                }
            } else {
                shareTo(v);
            }
        }
    }

    /**
     * Dispatches on the tapped button's id to the matching ShareIntentHelper call. It is called
     * directly for text shares, or later from DismissShareDialogTask or
     * ShareImageCallback.onFailure once the image URI is settled.
     */
    final void shareTo(View v) {
        switch (v.getId()) {
            case R.id.share_facebook:
                ShareIntentHelper.shareToFacebook(activity, shareContent);
                if (!isTypeImage() && !isTypeText() && isTypeImageText()) {
                    return;
                }
                break;
            case R.id.share_twitter:
                ShareIntentHelper.shareToTwitter(activity, shareContent);
                if (!isTypeImage() && !isTypeText() && isTypeImageText()) {
                    return;
                }
                break;
            case R.id.share_whatsapp:
                ShareIntentHelper.shareToWhatsapp(activity, shareContent);
                if (!isTypeImage() && !isTypeText() && isTypeImageText()) {
                    return;
                }
                break;
            case R.id.share_email:
                ShareIntentHelper.shareByEmail(activity, shareContent);
                if (!isTypeImage() && !isTypeText() && isTypeImageText()) {
                    return;
                }
                break;
            case R.id.share_message:
                ShareIntentHelper.shareBySms(activity, shareContent);
                if (!isTypeImage() && !isTypeText() && isTypeImageText()) {
                    return;
                }
                break;
            case R.id.copy_link:
                ShareIntentHelper.copyLink(activity, shareContent);
                break;
            case R.id.vc_share_system:
                ShareIntentHelper.shareBySystem(activity, shareContent);
                if (!isTypeImage() && !isTypeText() && isTypeImageText()) {
                    return;
                }
                break;
            default:
                break;
        }

    }

    private boolean isTypeImage() {
        return 2 == shareType;
    }

    private boolean isTypeText() {
        return 1 == shareType;
    }

    private boolean isTypeImageText() {
        return 3 == shareType;
    }

    /**
     * Cleared by whichever callback finishes first, so a ShowLoadingTask that fires after a quick
     * load does not show the spinner.
     */
    boolean showLoading = true;

    LoadingDialog loadingDialog;

    /**
     * Because of the 500 ms delay, loads that finish within half a second show no loading dialog.
     */
    private void showLoadingDelayed() {
        activity.getWindow().getDecorView().postDelayed(new ShowLoadingTask(this), 500);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses and drops the loading dialog when this window detaches.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
