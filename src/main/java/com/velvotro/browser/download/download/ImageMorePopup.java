/*
 * Anchored popup menu for images in ImageFolderDetailsActivity, the type the constructor casts its
 * context to. A click closes the window and runs one of four actions on the list given to
 * setImages: set wallpaper, rename and detail use only the first image, while move passes the
 * whole list to startChooseDir. hide() then clears the private visibility flag, which isShowing
 * reports instead of the window state.
 */
package com.velvotro.browser.download.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velvotro.browser.R;
import com.velvotro.browser.bean.ImageItemInfo;
import com.velvotro.browser.download.FilePropActivity;
import com.velvotro.browser.download.ImageFolderDetailsActivity;
import com.velvotro.browser.download.SetWallpaperActivity;
import com.velvotro.browser.utils.DensityUtils;

import java.util.List;

public final class ImageMorePopup extends PopupWindow implements View.OnClickListener {
    private ImageFolderDetailsActivity activity;
    private View contentView, setWallpaperView, moveView, renameView, anchorView, detailView;
    // own visibility flag, reported by isShowing() instead of the window state
    private boolean showing;
    /**
     * Stays null until setImages is called, and every menu row dereferences it, so setImages has
     * to run before the user can click.
     */
    private List<ImageItemInfo> images;

    /**
     * A context that is not an ImageFolderDetailsActivity fails with a ClassCastException here,
     * before anything is inflated.
     */
    public ImageMorePopup(Context context, View anchorView) {
        this.activity = (ImageFolderDetailsActivity) context;
        this.anchorView = anchorView;
        contentView = LayoutInflater.from(context).inflate(R.layout.image_more_click, null);

        setWallpaperView = contentView.findViewById(R.id.item_set_wallpaper);
        renameView = contentView.findViewById(R.id.item_rename);
        moveView = contentView.findViewById(R.id.item_move);
        detailView = contentView.findViewById(R.id.item_file_detail);
        setWidth(DensityUtils.dipToPx(context, 160));
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(contentView);
        setWallpaperView.setOnClickListener(this);
        renameView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.item_set_wallpaper:
                Intent intent = new Intent(activity, SetWallpaperActivity.class);
                // The first image's path is passed under the extra key "image_path"; an empty list
                // throws at get(0).
                intent.putExtra("image_path", images.get(0).getPath());
                activity.startActivity(intent);
                // The slide transition has to be set right after startActivity to apply to that
                // launch.
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.item_move:
                activity.startChooseDir(images);
                break;
            case R.id.item_rename:
                activity.showRenameDialog(images.get(0));
                break;
            case R.id.item_file_detail:
                FilePropActivity.start(activity, images.get(0));
                break;
        }
        // dismiss() has already closed the window, so hide only resets the flag to false.
        hide();
    }

    /**
     * Compact mode sets 61dp and hides wallpaper, rename, detail and the dividers, leaving move at
     * its layout visibility. Full mode sets 184dp. show subtracts this height from the anchor's y,
     * so call this first.
     */
    public void setCompactMode(boolean isCompact) {
        setHeight(DensityUtils.dipToPx(activity, isCompact ? 61 : 184));
        setWallpaperView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        renameView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        detailView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.first_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.second_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.third_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
    }

    public void show() {
        if (isShowing()) {
            // a second call while shown only flips the flag
            showing = !showing;
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Example: anchor at x=300 and 100px wide, popup 320px wide gives x = 300 - 110 = 190,
            // centred horizontally, with the bottom edge on the anchor's top.
            showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - (getWidth() - anchorView.getWidth()) / 2, location[1] - getHeight());
            showing = true;
        }
    }

    public void hide() {
        // Closes the window if it is still up, then clears the flag.
        if (super.isShowing()) {
            dismiss();
        }
        showing = false;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen by the next click.
     */
    public void setImages(List<ImageItemInfo> images) {
        this.images = images;
    }
}
