/*
 * Long-press popup for a web page that opens a link, copies a link or its text, views, downloads
 * or shares an image, or saves the page. The constructor stores the hit data, hands the bitmap to
 * BitmapHolder, inflates the menu and hides the copy-text row when there is no usable link text.
 * onClick dismisses the popup, runs the chosen action through the tab, download, share or save
 * helpers, and then calls BitmapHolder.recycle.
 */
package com.velvotro.browser.impl;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.cropedit.BitmapHolder;
import com.velvotro.browser.download.DownloadStarter;
import com.velvotro.browser.download.savedpage.SavedPageHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.ToastManager;
import com.velvotro.browser.video.share.ShareDialog;

public final class WebPageLongClickMenu extends PopupWindow implements
        View.OnClickListener {

    private View menuView;

    private LayoutInflater inflater;

    private Context context;

    private String linkUrl;
    private String imageUrl;
    private String linkText;

    private String pageTitle;
    private String pageUrl;
    private String hitTestUrl;

    /**
     * The caller shows the popup; every handler reads the stored strings, so a null linkUrl or
     * imageUrl reaches the helpers unchanged.
     */
    public WebPageLongClickMenu(Context context, String imageUrl, String linkUrl,
                                String pageUrl, String pageTitle, String linkText, final Bitmap b) {

        this.context = context;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.pageTitle = pageTitle;
        this.pageUrl = pageUrl;
        this.linkText = linkText;

        // Stores b in BitmapHolder; every handled item except copy-text with a null linkText calls
        // BitmapHolder.recycle after its action.
        BitmapHolder.setBitmap(b);

        inflater = LayoutInflater.from(context);
        // Inflated without a parent because the popup, not a view tree, hosts it.
        menuView = inflater.inflate(R.layout.menu_longclick_web_page, null);
        menuView.findViewById(R.id.item_view_img_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_download_img_ll).setOnClickListener(
                this);
        menuView.findViewById(R.id.item_share_img_ll)
                .setOnClickListener(this);
        menuView.findViewById(R.id.item_open_back_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_open_new_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_save_page_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_copy_link_text_ll)
                .setOnClickListener(this);
        menuView.findViewById(R.id.item_copy_link_ll).setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.item_copy_link_text_ll);
        // A null linkText hides the copy-text row; otherwise newlines and tabs are stripped, so
        // "Read\nmore" becomes "Readmore", and an empty result also hides the row.
        if(this.linkText == null){
            layout.setVisibility(View.GONE);
        }
        else{
            // Leading and trailing spaces are removed; spaces inside the text are kept, so
            // "Read more" is copied as "Read more".
            this.linkText = this.linkText.replaceAll("\n", "");
            this.linkText = this.linkText.replaceAll("\t", "");
            this.linkText = this.linkText.trim();
            if(this.linkText.equals("")){
                layout.setVisibility(View.GONE);
            }
        }

        // Focusable so the popup takes key and touch focus; the white background is drawn behind
        // menuView.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(
                context.getResources().getColor(android.R.color.white)));
        setContentView(menuView);
    }

    @Override
    public void onClick(View v) {

        // Every branch dismisses first, so the popup closes before navigation, downloads or
        // dialogs start.
        switch (v.getId()) {
            case R.id.item_open_back_ll:
                dismiss();
                // item_open_new_ll makes the same loadUrlNoHistory call with true as the second
                // argument.
                TabViewManager.getInstance().loadUrlNoHistory(linkUrl, false);
                BitmapHolder.recycle();
                // Only the open-in-current case also notifies AppConfig that the ad toast is
                // hidden.
                AppConfig.getInstance().notifyAdToastHidden();
                break;
            case R.id.item_open_new_ll:
                dismiss();
                TabViewManager.getInstance().loadUrlNoHistory(linkUrl, true);
                BitmapHolder.recycle();
                break;
            case R.id.item_copy_link_ll:
                dismiss();
                ToastManager.getInstance().showTextRes(
                        R.string.toast_copy_link);
                copyToClipboard(linkUrl);
                BitmapHolder.recycle();
                break;
            case R.id.item_download_img_ll:
                dismiss();
                // The download is named with the current tab's title and fetches imageUrl.
                DownloadStarter.startDownload(TabViewManager
                        .getInstance().getCurrentTitle(), imageUrl);
                BitmapHolder.recycle();
                break;
            case R.id.item_share_img_ll:
                dismiss();
                // The cast requires the menu to have been built with an Activity context.
                new ShareDialog((Activity) context, imageUrl, 2).show();
                BitmapHolder.recycle();
                break;
            case R.id.item_view_img_ll:
                dismiss();
                TabViewManager.getInstance().getCurrentTab()
                        .loadUrl(imageUrl, 0);
                BitmapHolder.recycle();
                break;
            case R.id.item_save_page_ll:
                dismiss();
                SavedPageHelper.savePage(context, pageTitle, pageUrl);
                BitmapHolder.recycle();
                break;
            case R.id.item_copy_link_text_ll:
                dismiss();
                // Returns before recycling when linkText is null, a case in which the constructor
                // has already hidden this row.
                if(linkText == null){
                    return;
                }
                ToastManager.getInstance().showTextRes(
                        R.string.toast_copy_link_text);
                copyToClipboard(linkText);
                BitmapHolder.recycle();
                break;
            default:
                break;
        }
    }

    /**
     * Copies non-empty text as unlabeled plain text; null or empty input leaves the clipboard
     * untouched.
     */
    private static void copyToClipboard(String link_url) {
        if (link_url != null && link_url.length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) JuziApp
                    .getInstance().getSystemService(
                            Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(link_url)){
                ClipData mClipData = ClipData.newPlainText(null, link_url);
                clipboard.setPrimaryClip(mClipData);
            }
        }
    }

    public void setHitTestUrl(String url) {
        hitTestUrl = url;
    }
}
