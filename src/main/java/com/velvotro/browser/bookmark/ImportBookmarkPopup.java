/*
 * Small popup shown at the top-right just below an anchor view, whose single button opens a list
 * dialog of bookmark import and export choices. Taps in that dialog go to
 * ImportSourceClickListener2, which reads this popup's context to start imports or activities. The
 * popup dismisses itself after any click.
 */
package com.velvotro.browser.bookmark;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonListDialog;
import com.velvotro.browser.utils.DensityUtils;

/**
 * 导入书签入口弹出PPwindow
 */
public final class ImportBookmarkPopup extends PopupWindow implements View.OnClickListener {
    final Context context;
    /**
     * Created once per popup and holds this popup so it can reach its context.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ImportSourceClickListener2(this);
    private View anchorView;
    private View importButton;

    public ImportBookmarkPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        View content = LayoutInflater.from(context).inflate(R.layout.ppwindow_import_bookmark_, null);
        importButton = content.findViewById(R.id.ppwindow_import_bookmark);
        setWidth(DensityUtils.dpToPx(context, 200f));
        setHeight(DensityUtils.dpToPx(context, 56f));
        setFocusable(false);
        setOutsideTouchable(true);
        // Not focusable but outside-touchable, so a touch outside dismisses it; the background
        // drawable lets outside touches dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.white)));
        setContentView(content);
        importButton.setOnClickListener(this);
    }

    public final void show() {
        // The y offset adds the status bar height because showAtLocation measures from the screen
        // top; e.g. a 144 px anchor under a 72 px status bar gives y 216.
        int anchorViewTopY = anchorView.getHeight() + DensityUtils.getStatusBarHeight(anchorView.getContext());
        showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 0, anchorViewTopY);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ppwindow_import_bookmark) {
            CommonListDialog commonListDialog = new CommonListDialog(context);
            // Item order must match the positions handled in ImportSourceClickListener2: 0 Chrome,
            // 1 system, 2 file, 3 export to a file.
            commonListDialog.setItems(new String[]{
                    context.getString(R.string.add_bookmark_from_chrome),
                    context.getString(R.string.add_bookmark_from_system),
                    context.getString(R.string.add_bookmark_from_file),
                    context.getString(R.string.export_bookmarks)}, -1);
            commonListDialog.setItemClickListener(itemClickListener);
            commonListDialog.show();
        }

        // Runs for any clicked view, so the popup closes even for ids other than the import
        // button.
        dismiss();
    }
}
