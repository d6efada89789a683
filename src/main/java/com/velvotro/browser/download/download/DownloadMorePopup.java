/*
 * Anchored popup menu for one download item that routes four menu rows to the DownloadActivity its
 * context is cast to. The constructor inflates the menu and wires every row to onClick. show
 * places the window centred above the anchor and sets a private flag; hide and isShowing go
 * through that flag rather than the window's own state. show reads getHeight to place the window,
 * so the height set by setCompactMode decides how far above the anchor it appears.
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
import com.velvotro.browser.download.DownloadActivity;
import com.velvotro.browser.download.DownloadDetailActivity;
import com.velvotro.browser.download_refactor.DownloadItemInfo;
import com.velvotro.browser.utils.DensityUtils;

public final class DownloadMorePopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private DownloadItemInfo info;
    private View contentView, shareView, detailView, redownloadView, renameView, anchorView;
    // own visibility flag, reported by isShowing() instead of the window state
    private boolean showing;

    /**
     * context must be a DownloadActivity, because onClick casts it for three of the four rows and
     * uses it to start the detail screen.
     */
    public DownloadMorePopup(Context context, DownloadItemInfo info, View anchorView) {
        this.context = context;
        this.info = info;
        this.anchorView = anchorView;
        contentView = LayoutInflater.from(context).inflate(R.layout.download_list_more, null);
        contentView.findViewById(R.id.menu_bg);
        shareView = contentView.findViewById(R.id.item_share);
        redownloadView = contentView.findViewById(R.id.item_redownload);
        renameView = contentView.findViewById(R.id.item_rename);
        detailView = contentView.findViewById(R.id.item_download_detail);

        // Only the width is fixed here (160dp); the height is left to setCompactMode.
        setWidth(DensityUtils.dipToPx(context, 160));
        setFocusable(false);
        // The window takes no focus but does receive touches outside its bounds, so tapping
        // elsewhere can close it.
        setOutsideTouchable(true);
        // A non-null background is set so the outside-touch setting takes effect and the menu
        // draws on white.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(contentView);

        shareView.setOnClickListener(this);
        redownloadView.setOnClickListener(this);
        renameView.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The window is closed before the action runs, so by the time hide() is called at the end,
        // super.isShowing() is false and hide only clears the flag.
        dismiss();
        switch (v.getId()) {
            case R.id.item_share:
                ((DownloadActivity) context).shareSelectedUrl();
                break;
            case R.id.item_redownload:
                ((DownloadActivity) context).deleteCheckedItems();
                break;
            case R.id.item_rename:
                ((DownloadActivity) context).showRenameDialog(info);
                break;
            case R.id.item_download_detail:
                Intent intent = new Intent(context, DownloadDetailActivity.class);
                // The item goes into the Intent as an extra under the key "DownloadItemInfo", so
                // DownloadItemInfo has to be a type that putExtra accepts.
                intent.putExtra("DownloadItemInfo",info);
                context.startActivity(intent);
                ((DownloadActivity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
        }
        hide();
    }

    public void show() {
        if (isShowing()) {
            // a second call while shown keeps the popup and the flag as they are
            showing = true;
        } else {
            // Example: with the anchor at x=300 and 100px wide and the popup 320px wide, x = 300 -
            // (320 - 100) / 2 = 190, which centres the popup over the anchor; y = anchor top minus
            // popup height puts the popup's bottom edge on the anchor's top.
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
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

    /**
     * Reports the flag kept by show and hide instead of the window state, and show relies on this
     * value to decide whether to open the window.
     */
    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Compact mode sets 61dp and hides share, rename and the three divider lines, leaving the
     * redownload row. Full mode sets 138dp and shows them again.
     */
    public void setCompactMode(boolean isCompact) {
        setHeight(DensityUtils.dipToPx(context, isCompact ? 61 : 138));
        shareView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        renameView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        // The detail row is hidden in both modes, so it never appears after this is called.
        detailView.setVisibility(View.GONE);
        contentView.findViewById(R.id.first_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.second_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.third_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
    }
}
