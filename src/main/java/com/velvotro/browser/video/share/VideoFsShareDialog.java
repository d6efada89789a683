/*
 * Full-screen video share panel that slides in from the right and offers the same targets as
 * ShareDialog, all with text content. The constructor inflates the layout, wires each button to
 * onClick and builds a type-1 ShareContent. Each tap dismisses the panel and passes that content
 * to the matching ShareIntentHelper call, with no image download or loading state involved.
 */
package com.velvotro.browser.video.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;

public final class VideoFsShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept for the ShareIntentHelper calls in onClick.
     */
    private Context context;
    private TextView facebookButton;
    private TextView whatsappButton;
    private TextView twitterButton;
    private TextView emailButton;
    private TextView messageButton;
    private TextView systemButton;
    private TextView copyLinkButton;

    private String shareTitle;
    private String shareUrl;
    private ShareContent shareContent;

    public VideoFsShareDialog(Context context, String shareUrl) {
        super(context, R.style.common_dialog);
        this.context = context;
        getWindow().setWindowAnimations(R.style.dialog_anim_show_from_right);
        // FLAG_FULLSCREEN on this dialog's window hides the status bar while the panel shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is set before findViewById so the lookups below find the buttons.
        setContentView(R.layout.dialog_video_fs_share_layout);
        facebookButton = (TextView) findViewById(R.id.video_share_facebook);
        twitterButton = (TextView) findViewById(R.id.video_share_twitter);
        whatsappButton = (TextView) findViewById(R.id.video_share_whatsapp);
        emailButton = (TextView) findViewById(R.id.video_share_email);
        messageButton = (TextView) findViewById(R.id.video_share_shortmessage);
        systemButton = (TextView) findViewById(R.id.video_share_system);
        copyLinkButton = (TextView) findViewById(R.id.video_share_copy_link);
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        systemButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);

        this.shareTitle = getContext().getString(R.string.share);
        String content = getContext().getString(R.string.share_video_prefix);
        this.shareUrl = shareUrl;

        // The content is the video prefix, a space and the URL, for example "<prefix> " + url; the
        // URL is also stored alone for copy link.
        shareContent = new ShareContent(shareTitle, content + " " + shareUrl);
        shareContent.setShareUrl(shareUrl);
        // Type 1 keeps every ShareIntentHelper branch on the text path.
        shareContent.setType(1);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Unlike ShareDialog, nothing is downloaded first, so each case dismisses and shares at
        // once with the constructor's context. The intent-launching helpers add
        // FLAG_ACTIVITY_NEW_TASK, so that context need not be an Activity.
        switch (v.getId()) {
            case R.id.video_share_facebook:
                dismiss();
                ShareIntentHelper.shareToFacebook(context, shareContent);
                break;
            case R.id.video_share_twitter:
                dismiss();
                ShareIntentHelper.shareToTwitter(context, shareContent);
                break;
            case R.id.video_share_whatsapp:
                dismiss();
                ShareIntentHelper.shareToWhatsapp(context, shareContent);
                break;
            case R.id.video_share_email:
                dismiss();
                ShareIntentHelper.shareByEmail(context, shareContent);
                break;
            case R.id.video_share_shortmessage:
                dismiss();
                ShareIntentHelper.shareBySms(context, shareContent);
                break;
            case R.id.video_share_copy_link:
                dismiss();
                ShareIntentHelper.copyLink(context, shareContent);
                break;
            case R.id.video_share_system:
                dismiss();
                ShareIntentHelper.shareBySystem(context, shareContent);
                break;
            default:
                break;
        }
    }
}
