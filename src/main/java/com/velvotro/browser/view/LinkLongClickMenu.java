/*
 * Shows a white, wrap-content popup of actions for a long-pressed link: open it in the background
 * or a new window, save the page, copy the link text, or copy the link URL. The constructor takes
 * the link URL, title and page URL, and puts the preview bitmap in BitmapHolder. The link text is
 * not a constructor argument and arrives only through setLinkText, which must be called before the
 * copy-text item is tapped. Each handler dismisses the popup, performs its action, and then calls
 * BitmapHolder.recycle().
 */
package com.velvotro.browser.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.cropedit.BitmapHolder;
import com.velvotro.browser.download.savedpage.SavedPageHelper;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.ToastManager;

/**
 * 链接长按菜单
 */
public final class LinkLongClickMenu extends PopupWindow implements
        android.view.View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private View menuView;
    private String linkUrl;
    /**
     * Set only through setLinkText. If it is never set, the copy-text item still shows its toast,
     * but copyToClipboard skips the null and copies nothing.
     */
    private String linkText;
    private String linkTitle;
    private String pageUrl;

    public LinkLongClickMenu(Context context, String linkUrl, String linkTitle, String pageUrl,
         Bitmap bitmap) {
        this.context = context;
        this.linkUrl = linkUrl;
        this.linkTitle = linkTitle;
        this.pageUrl = pageUrl;
        BitmapHolder.setBitmap(bitmap);
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        menuView = inflater.inflate(R.layout.menu_longclick_link, null);
        menuView.findViewById(R.id.item_open_back_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_open_new_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_save_page_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_copy_link_text_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_copy_link_ll).setOnClickListener(this);
        // 设置对话框的大小
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.white));
        this.setBackgroundDrawable(dw);
        this.setContentView(menuView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Background open passes false to loadUrlNoHistory, while the new-window case below
            // passes true. Only this branch also calls notifyAdToastHidden.
            case R.id.item_open_back_ll:// 在后台打开
                dismiss();
                TabViewManager.getInstance().loadUrlNoHistory(linkUrl, false);
                BitmapHolder.recycle();
                AppConfig.getInstance().notifyAdToastHidden();
                break;
            case R.id.item_open_new_ll:// 在新窗口打开
                dismiss();
                TabViewManager.getInstance().loadUrlNoHistory(linkUrl, true);
                BitmapHolder.recycle();
                break;
            // The toast is shown before the copy, so it appears even when linkText is null or
            // empty and nothing reaches the clipboard.
            case R.id.item_copy_link_text_ll:
                dismiss();
                ToastManager.getInstance().showTextRes(R.string.toast_copy_link_text);
                copyToClipboard(linkText);
                BitmapHolder.recycle();
                break;
            case R.id.item_copy_link_ll: // 复制链接地址
                dismiss();
                ToastManager.getInstance().showTextRes(R.string.toast_copy_link);
                copyToClipboard(linkUrl);
                BitmapHolder.recycle();
                break;
            case R.id.item_save_page_ll:
                dismiss();
                // Saves pageUrl, the page that contains the link, under linkTitle. The link target
                // itself is not what gets saved.
                SavedPageHelper.savePage(context, pageUrl, linkTitle);
                BitmapHolder.recycle();
                break;
            default:
                break;
        }
    }

    /**
     * The constructor does not set this value. Call it after building the menu and before the
     * copy-text item can be tapped.
     */
    public void setLinkText(String mLinkText) {
        linkText = mLinkText;
    }

    /**
     * Puts the text on the system clipboard as plain text with a null label. Null or empty text
     * returns without touching the clipboard.
     */
    private static void copyToClipboard(String text) {
        if (text != null && text.length() > 0) {
            final ClipboardManager clipboardManager = (ClipboardManager) JuziApp
                    .getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(text)) {
                ClipData clipData = ClipData.newPlainText(null, text);
                clipboardManager.setPrimaryClip(clipData);
            }
        }
    }
}
