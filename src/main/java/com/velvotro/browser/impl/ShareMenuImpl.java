/*
 * Shares the current page or the home screen through fixed third-party app packages, SMS or the
 * system chooser, and copies page text to the clipboard. Each share method first runs
 * prepareShareContent, which rewrites the text and path fields from the current tab, then
 * saveViewAsPng, which writes a capture of anchorView to imagePath; the intent that follows
 * attaches that file and shareText. Because the fields are shared state this order matters, and
 * the constructor's values are overwritten on every share.
 */
package com.velvotro.browser.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.ShareMenuListener;
import com.velvotro.browser.manager.StoragePaths;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.ImageUtils2;
import com.velvotro.browser.utils.ShareIntentUtils;
import com.velvotro.browser.utils.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public final class ShareMenuImpl implements
        ShareMenuListener {
    private String imagePath;

    private String shareText;

    private String shareTitle;
    private String websiteUrl;

    private View anchorView;

    /**
     * anchorView is the view captured as the shared image and supplies the Context for the initial
     * strings.
     */
    public ShareMenuImpl(View anchorView) {
        this.anchorView = anchorView;
        shareTitle = anchorView.getContext().getString(R.string.share_title);
        websiteUrl = anchorView.getContext().getString(R.string.official_website);
        shareText = anchorView.getContext().getString(R.string.share_content);
        imagePath = StoragePaths.getInstance().getSnifferImageDir() + "share.png";
    }

    private void prepareShareContent() {
        // Home and page shares write different files, share_home.png and share.png, in the sniffer
        // image directory; on home, shareText is share_content, " --", share_from and then the
        // website string with no space before it.
        if (TabViewManager.getInstance().isCurrentHome()){
            imagePath = StoragePaths.getInstance().getSnifferImageDir() + "share_home.png";
            shareTitle = JuziApp.getInstance().getString(R.string.share_title);
            websiteUrl = JuziApp.getInstance().getString(R.string.official_website);
            shareText = JuziApp.getInstance().getText(
                    R.string.share_content).toString() + " --" +
                    JuziApp.getInstance().getText(R.string.share_from).toString() + websiteUrl;
        } else {
            imagePath = StoragePaths.getInstance().getSnifferImageDir() + "share.png";
            // shareTitle takes the tab's current URL and websiteUrl its current title, and
            // shareText is built from these two.
            shareTitle = TabViewManager.getInstance().getCurrentUrl();
            websiteUrl = TabViewManager.getInstance().getCurrentTitle();
            // If either is empty, the generic share_content text is used, ending with websiteUrl,
            // or with the official website string when websiteUrl is empty.
            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(websiteUrl)) {
                shareText = JuziApp.getInstance().getText(
                        R.string.share_content).toString() + " --" +
                        JuziApp.getInstance().getText(R.string.share_from).toString() + " " +
                        (TextUtils.isEmpty(websiteUrl)
                                ? JuziApp.getInstance().getString(R.string.official_website) : websiteUrl);
                return;
            }
            // With both present, shareText reads shareTitle, " --", share_from, a space, then
            // websiteUrl.
            shareText = shareTitle + " --" +
                    JuziApp.getInstance().getText(R.string.share_from).toString() + " " + websiteUrl;
        }
    }

    @Override
    public void shareToFacebook() {
        prepareShareContent();
        saveViewAsPng(anchorView);
        ShareIntentUtils.shareToApp(JuziApp.getAppContext(),
                "com.facebook.katana", shareText, imagePath);
    }

    @Override
    public void shareToTwitter() {
        prepareShareContent();
        saveViewAsPng(anchorView);
        ShareIntentUtils.shareToApp(JuziApp.getAppContext(),
                "com.twitter.android", shareText, imagePath);
    }

    @Override
    public void shareToWhatsapp() {
        prepareShareContent();
        saveViewAsPng(anchorView);
        ShareIntentUtils.shareToApp(JuziApp.getAppContext(),
                "com.whatsapp", shareText, imagePath);
    }

    @Override
    public void shareBySms() {
        prepareShareContent();
        saveViewAsPng(anchorView);
        Intent share = new Intent(Intent.ACTION_SEND, Uri.parse("smsto:"));
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(imagePath)));
        share.putExtra("sms_body", shareText);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = JuziApp
                .getInstance().getPackageManager();
        List<ResolveInfo> forShare = packageManager
                .queryIntentActivities(share, 0);

        String packageName = null;
        String className = null;

        // Looks for the platform messaging package among the resolved activities; if none matches,
        // packageName ends as the last resolved package but className stays null, so the intent is
        // not pinned and the system resolves it.
        for (int i = 0; i < forShare.size(); i++) {
            packageName = forShare.get(i).activityInfo.packageName;
            if (TextUtils.equals(packageName, "com.android.mms")) {
                className = forShare.get(i).activityInfo.name;
                break;
            }
        }

        if (null != packageName && null != className) {
            share.setClassName(packageName, className);
        }
        JuziApp.getInstance().startActivity(share);
    }

    @Override
    public void shareWithSubject() {
        prepareShareContent();
        saveViewAsPng(anchorView);
        Intent sharingIntent = new Intent(
                Intent.ACTION_SEND);
        // shareText is sent as the subject and the captured image as the stream.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
        sharingIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(imagePath)));

        sharingIntent.setType("text/plain");
        // NEW_TASK is required because the activity is started from the application context rather
        // than an Activity.
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A failed start, such as no matching activity, shows the share_fail toast instead of
        // propagating.
        try {
            JuziApp.getInstance().startActivity(sharingIntent);
        } catch (Exception e) {
            ToastManager.getInstance().showTextRes(R.string.share_fail);
        }
    }

    @Override
    public void copyWebsiteLink() {
        ClipboardManager clipboard = (ClipboardManager) JuziApp
                .getInstance().getSystemService(
                        Context.CLIPBOARD_SERVICE);
        // Copies the current tab's title when present, otherwise the official website string; no
        // toast is shown.
        String pageTitle = TabViewManager.getInstance().getCurrentTitle();
        if (!TextUtils.isEmpty(pageTitle)){
            ClipData clip = ClipData.newPlainText(null, pageTitle);
            clipboard.setPrimaryClip(clip);
            return;
        }
        ClipData clip = ClipData.newPlainText(null,
                JuziApp.getInstance().getString(R.string.official_website));
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void shareImage() {
        prepareShareContent();
        saveViewAsPng(anchorView);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT,
                shareText);
        i.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(imagePath)));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setType("image/*");
        try {
            JuziApp.getInstance().startActivity(i);
        } catch (Exception e) {
            ToastManager.getInstance().showTextRes(R.string.share_fail);
        }
    }

    /**
     * Writes a capture of view to imagePath as PNG and returns true on success; a null capture or
     * any write exception leaves the file unwritten and returns false, and callers go on to share
     * imagePath either way.
     */
    private boolean saveViewAsPng(View view) {
        boolean result = false;
        Bitmap bitmap = ImageUtils2.captureView(view);
        if (null != bitmap) {
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(imagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                result = true;
            } catch (Exception ignored) {
            } finally {
                // The stream is closed even after a failed compress; close errors are only
                // printed.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
