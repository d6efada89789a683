/*
 * Shows one history entry with its title, URL, stored site icon and a selection checkbox, and
 * reacts to taps according to the mode. Outside selection mode a tap passes the URL to
 * HistoryCallback.onSearch; inside it, a tap flips the checkbox, whose listener writes the state
 * back to the entry. A long press outside selection mode reports to the ToggleListener and checks
 * this row. bindEntry must run before any tap or check change, since both read the bound entry.
 */
package com.velvotro.browser.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.ToggleListener;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.UrlUtils;

/**
 * 历史记录的Item
 */
public class HistoryItem extends LinearLayout {
    /**
     * Package-private, like listener, so HistoryItemCheckListener can write the check state into
     * the entry and notify the callback.
     */
    HistoryEntry entry;
    HistoryCallback listener;
    private ToggleListener selectionCallback;
    private boolean inSelectionMode = false;
    private TextView titleView;
    private TextView summaryView;
    private ImageView iconView;
    private CommonCheckBox1 checkBox;

    public HistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.history_list_row, this);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        iconView = (ImageView) findViewById(R.id.common_img_icon);
        checkBox = (CommonCheckBox1) findViewById(R.id.common_check);
        checkBox.setOnCheckedChangedListener(new HistoryItemCheckListener(this));
    }

    public HistoryItem(Context context) {
        this(context, null);
    }
    
    public final void setCallbacks(HistoryCallback callback, ToggleListener selection) {
        listener = callback;
        selectionCallback = selection;
    }

    public final void bindEntry(HistoryEntry historyEntry) {
        entry = historyEntry;
        
        String url = entry.url;

        summaryView.setText(url);
        titleView.setText(entry.title);

        // Reads the icon file under files/icon in app storage, named by UrlUtils.toFileName of the
        // URL, on every bind; a null result shows the default icon.
        Bitmap icon = FileUtils.loadBitmap(String.format("%s/%s/%s",
                getContext().getFilesDir().toString(), "icon", UrlUtils.toFileName(entry.url)));
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_default));
        }
        // Recycled rows take their check state from the entry, so selection survives scrolling.
        checkBox.setChecked(entry.selected);

        findViewById(R.id.common_ll_root).setBackgroundResource(R.drawable.common_list_row1);
        titleView.setTextColor(getResources().getColorStateList(R.color.common_font_color_selector_2));
        summaryView.setTextColor(getResources().getColor(R.color.common_font_color_10));
    }

    public final void onItemClicked() {
        // In selection mode a tap only flips the checkbox, and the checkbox listener then updates
        // entry.selected.
        if (!inSelectionMode) {
            if (listener != null) {
                listener.onSearch(entry.url);
            }
        } else {
            boolean check = checkBox.isChecked();
            checkBox.setChecked(!check);
        }
    }

    public final boolean onItemLongPressed() {
        boolean consumed = false;

        // Returns true only when it acted: outside selection mode, with a ToggleListener set, it
        // reports true to that listener and then checks this row.
        if (!inSelectionMode) {
            if (selectionCallback != null) {
                selectionCallback.onToggle(true);
                checkBox.setChecked(true);
                consumed = true;
            }
        }

        return consumed;
    }

    public final void setSelectionMode(boolean selectionMode) {
        inSelectionMode = selectionMode;

        // Only visibility changes; the checked state is left as it is.
        if (inSelectionMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }
}
