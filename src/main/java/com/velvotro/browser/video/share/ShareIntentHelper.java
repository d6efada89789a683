/*
 * Static helpers that turn a ShareContent into an outgoing intent: fixed target packages, SMS,
 * email, the clipboard, and any ACTION_SEND handler. The image branch is taken only for content
 * types 2 and 3 with a non-null image URI; type 3 also adds the text, and other cases send the
 * text alone. Null content and thrown exceptions end in the share_fail toast.
 */
package com.velvotro.browser.video.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

import java.util.List;

public class ShareIntentHelper {
    private static final String TAG = "ShareIntentHelper";

    /**
     * Sends only if packageName is found by scanning the full installed-package list. setPackage
     * then sends the intent straight to that app.
     */
    private static void sendToPackage(Context context, String packageName,
                                      ShareContent shareContent) {
        if (shareContent == null) {
            ToastManager.getInstance().showTextRes(R.string.share_fail);
            return;
        }

        PackageManager manager = JuziApp.getInstance().getPackageManager();
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            if (TextUtils.equals(packageInfos.get(i).packageName, packageName)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    if ((2 == shareContent.getType() ||
                            3 == shareContent.getType()) && shareContent.getImgUri() != null) {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImgUri());
                        if (3 == shareContent.getType()) {
                            intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                        }
                    } else {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                    }
                    // The title goes into both EXTRA_TITLE and EXTRA_SUBJECT.
                    if (shareContent.getTitle() != null) {
                        intent.putExtra(Intent.EXTRA_TITLE, shareContent.getTitle());
                        intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
                    }
                    // NEW_TASK lets the caller pass a non-Activity context, as VideoFsShareDialog
                    // may.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(packageName);
                    context.startActivity(new Intent(intent));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastManager.getInstance().showTextRes(R.string.share_fail);
                }
                // Returns after the first match whether or not startActivity threw, so a launch
                // error shows a single toast.
                return;
            }
            // Reaching the last entry without a match shows the failure toast.
            if (i == packageInfos.size() - 1) {
                ToastManager.getInstance().showTextRes(R.string.share_fail);
            }
        }

    }

    /**
     * The three target helpers differ only in the package name passed on.
     */
    public static void shareToFacebook(Context context, ShareContent shareContent) {
        sendToPackage(context, "com.facebook.katana", shareContent);
    }

    public static void shareToTwitter(Context context, ShareContent shareContent) {
        sendToPackage(context, "com.twitter.android", shareContent);
    }

    public static void shareToWhatsapp(Context context, ShareContent shareContent) {
        sendToPackage(context, "com.whatsapp", shareContent);
    }

    /**
     * SMS share that prefers the "com.android.mms" handler when it resolves the intent and
     * otherwise leaves the choice to the system.
     */
    public static void shareBySms(Context context, ShareContent shareContent) {
        try {
            if (shareContent != null) {
                Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("smsto:"));
                if ((2 == shareContent.getType() ||
                        3 == shareContent.getType()) && shareContent.getImgUri() != null) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImgUri());
                    if (3 == shareContent.getType()) {
                        // Here the text goes under the "sms_body" key instead of EXTRA_TEXT.
                        intent.putExtra("sms_body", shareContent.getContent());
                    }
                } else {
                    intent.setType("text/plain");
                    intent.putExtra("sms_body", shareContent.getContent());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager manager = JuziApp.getInstance().getPackageManager();
                List<ResolveInfo> resolveInfoList = manager.queryIntentActivities(intent, 0);
                String pkg = null;
                String cls = null;
                // pkg is overwritten on each pass, but cls is set only on the "com.android.mms"
                // match, so the class is pinned only when both are set.
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    pkg = resolveInfoList.get(i).activityInfo.packageName;
                    if (TextUtils.equals(pkg, "com.android.mms")) {
                        cls = resolveInfoList.get(i).activityInfo.name;
                        break;
                    }
                }
                if (pkg != null && cls != null) {
                    intent.setClassName(pkg, cls);
                }
                // With no handler, startActivity throws ActivityNotFoundException, which the catch
                // turns into the failure toast.
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastManager.getInstance().showTextRes(R.string.share_fail);

    }

    /**
     * Email share through ACTION_SENDTO on a bare mailto: URI, with the title as subject. The
     * image or text is attached by the same type rules as the other helpers, but no MIME type is
     * set.
     */
    public static void shareByEmail(Context context, ShareContent shareContent) {
        try {
            if (shareContent != null) {
                Uri uri = Uri.parse("mailto:");
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, true);
                if (shareContent.getTitle() != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
                }
                if ((2 == shareContent.getType() ||
                        3 == shareContent.getType()) && shareContent.getImgUri() != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, shareContent.getImgUri());
                    if (3 == shareContent.getType()) {
                        intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                    }
                } else {
                    intent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastManager.getInstance().showTextRes(R.string.share_fail);
    }

    /**
     * Copies the trimmed share URL to the clipboard and confirms with the copy_link toast; null
     * content or a null URL gives the failure toast.
     */
    public static void copyLink(Context context, ShareContent shareContent) {
        try {
            if (shareContent != null && shareContent.getShareUrl() != null) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareContent.getShareUrl().trim());
                ToastManager.getInstance().showTextRes(R.string.copy_link);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastManager.getInstance().showTextRes(R.string.share_fail);
    }

    /**
     * Plain ACTION_SEND with no package or class set, so the system resolves the target.
     */
    public static void shareBySystem(Context context, ShareContent shareContent) {
        try {
            if (shareContent != null) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                if ((2 == shareContent.getType() ||
                        3 == shareContent.getType()) && shareContent.getImgUri() != null) {
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, shareContent.getImgUri());
                    if (3 == shareContent.getType()) {
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                    }
                } else {
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent.getContent());
                }
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sharingIntent);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastManager.getInstance().showTextRes(R.string.share_fail);
    }
}
