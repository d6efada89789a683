/*
 * Shows a white, wrap-content popup with three actions for a long-pressed image: view it in the
 * current tab, download it, or share it. The constructor puts the passed bitmap in BitmapHolder
 * and builds the menu. Each item handler dismisses the popup, acts on the stored image URL, and
 * then calls BitmapHolder.recycle(). Closing the popup without tapping an item does not reach that
 * call.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velvotro.browser.R;
import com.velvotro.browser.cropedit.BitmapHolder;
import com.velvotro.browser.download.DownloadStarter;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.video.share.ShareDialog;

/**
 * 图片长按菜单
 *
 */
public final class ImageLongClickMenu extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private View menuView;
    private String imageUrl;

    public ImageLongClickMenu(Context mContext, String iUrl, Bitmap bitmap) {
        this.context = mContext;
        this.imageUrl = iUrl;
        // The bitmap is held statically in BitmapHolder rather than in this popup, and each item
        // handler below calls recycle on it after acting.
        BitmapHolder.setBitmap(bitmap) ;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // A PopupWindow has no parent view, so the layout is inflated with a null parent and the
        // XML root's layout params are not applied.
        menuView = inflater.inflate(R.layout.menu_longclick_img, null);
        menuView.findViewById(R.id.item_view_img_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_download_img_ll).setOnClickListener(this);
        menuView.findViewById(R.id.item_share_img_ll).setOnClickListener(this);
        // 设置对话框的大小
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null background lets a tap outside it or the back key
        // dismiss it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.white));
        this.setBackgroundDrawable(dw);
        this.setContentView(menuView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_view_img_ll:
                // Every branch dismisses the popup first, so it is gone before the tab, download
                // or share dialog appears.
                dismiss();
                TabViewManager.getInstance().getCurrentTab().showImage(imageUrl, 0);
                BitmapHolder.recycle();
                break;
            case R.id.item_download_img_ll:// 下载图片
                dismiss();
                DownloadStarter.startDownload(TabViewManager.getInstance().getCurrentTitle(), imageUrl);
                BitmapHolder.recycle();
                break;
            case R.id.item_share_img_ll:
                dismiss();
                // The context is cast to Activity here, so this branch throws ClassCastException
                // unless the menu was built with an Activity context.
                new ShareDialog((Activity)context,imageUrl,2).show();
                BitmapHolder.recycle();
                break;
            default:
                break;
        }
    }
}
