package com.velvotro.browser.cropedit;

import android.content.Context;

import com.velvotro.browser.utils.ShareIntentUtils;

/**
 * Share-to-social helper for crop edit screenshots.
 *
 * <p>Shares the screenshot image file to target social apps (Facebook, Twitter, WhatsApp).
 */
public final class ShareHelper {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ShareHelper instance;

    private boolean shareRecorded;

    /** Share title for social sharing. */
    private String shareTitle = "分享截图";

    private String imagePath;

    private ShareHelper() {
        // A fixed file name that DeleteShareShotTask also removes; each share sends the file
        // present at call time.
        imagePath = com.velvotro.browser.manager.StoragePaths.getInstance().getSnifferImageDir() + "share_shot.png";
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Marks that a share was recorded.
     */
    public void recordShare() {
        // Only ever changes from false to true; nothing here resets it.
        if (!shareRecorded) {
            shareRecorded = true;
        }
    }

    /**
     * Share the screenshot to Facebook.
     */
    public void shareToFacebook(Context context) {
        // The target app is chosen by package name; all three share the same title and path.
        ShareIntentUtils.shareToApp(context, "com.facebook.katana", shareTitle, imagePath);
    }

    /**
     * Share the screenshot to Twitter.
     */
    public void shareToTwitter(Context context) {
        ShareIntentUtils.shareToApp(context, "com.twitter.android", shareTitle, imagePath);
    }

    /**
     * Share the screenshot to WhatsApp.
     */
    public void shareToWhatsApp(Context context) {
        ShareIntentUtils.shareToApp(context, "com.whatsapp", shareTitle, imagePath);
    }
}
