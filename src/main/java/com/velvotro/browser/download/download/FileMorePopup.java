/*
 * Anchored popup menu for a list of selected files. Share calls the CheckableListEditor directly.
 * Move and rename post a FileEvent carrying the file list on the default EventBus, and detail
 * opens FilePropActivity for the first file. Every click ends with listener.onMoreMenuHandled.
 * Visibility is tracked in a private flag that isShowing reports in place of the window state.
 */
package com.velvotro.browser.download.download;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.bean.BaseFileClass;
import com.velvotro.browser.callback.CheckableListActions;
import com.velvotro.browser.download.FilePropActivity;
import com.velvotro.browser.download.view.AbstractFileListView;
import com.velvotro.browser.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class FileMorePopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private View contentView;
    private View shareView, moveView, detailView, renameView, anchorView;
    // own visibility flag, reported by isShowing() instead of the window state
    private boolean showing;
    private final List<? extends BaseFileClass> files;
    private final CheckableListActions.CheckableListEditor listener;

    /**
     * files must hold at least one element before the detail row is tapped, since that row reads
     * files.get(0).
     */
    public FileMorePopup(Context context, CheckableListActions.CheckableListEditor listener, List<? extends BaseFileClass> files, View anchorView) {
        this.context = context;
        this.files = files;
        this.anchorView = anchorView;
        this.listener = listener;
        // Inflation and dp sizing use the application context; the constructor's context is kept
        // only to start FilePropActivity.
        contentView = LayoutInflater.from(JuziApp.getAppContext()).inflate(R.layout.file_list_more, null);
        shareView = contentView.findViewById(R.id.item_share);
        moveView = contentView.findViewById(R.id.item_move);
        renameView = contentView.findViewById(R.id.item_rename);
        detailView = contentView.findViewById(R.id.item_file_detail);
        setWidth(DensityUtils.dipToPx(JuziApp.getAppContext(), 160));
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(contentView);
        shareView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        renameView.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The flag is cleared directly here because, unlike the other popups, this click path
        // never calls hide().
        showing = false;
        // One event object is built for every click, but it is posted only for move and rename;
        // for share and detail it is discarded.
        AbstractFileListView.FileEvent event = new AbstractFileListView.FileEvent<>();
        switch (v.getId()) {
            case R.id.item_share:
                listener.shareSelected();
                break;
            case R.id.item_move:
                event.type = AbstractFileListView.FileEvent.TYPE_MOVE;
                // The event carries the same list reference the popup was built with, not a copy.
                event.files = files;
                EventBus.getDefault().post(event);
                break;
            case R.id.item_rename:
                event.type = AbstractFileListView.FileEvent.TYPE_RENAME;
                event.files = files;
                EventBus.getDefault().post(event);
                break;
            case R.id.item_file_detail:
                FilePropActivity.start(context, files.get(0));
                break;
        }
        // Runs after every click, including any view id the switch does not match, so the editor
        // is told the menu is done in all cases.
        listener.onMoreMenuHandled();
    }

    public void show() {
        if (isShowing()) {
            // a second call while shown only flips the flag
            showing = !showing;
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Example: with the anchor at x=300 and 100px wide and the popup 320px wide, x = 190,
            // which centres the popup over the anchor; y sits one popup height above the anchor's
            // top.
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
     * Compact mode sets 61dp and hides share, rename, detail and the three dividers. Full mode
     * sets 184dp and shows them. The move row is not touched, so it keeps its layout visibility in
     * both modes.
     */
    public void setCompactMode(boolean isCompact) {
        setHeight(DensityUtils.dipToPx(JuziApp.getAppContext(), isCompact ? 61 : 184));
        shareView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        renameView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        detailView.setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.first_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.second_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.third_line).setVisibility(isCompact ? View.GONE : View.VISIBLE);
    }
}
