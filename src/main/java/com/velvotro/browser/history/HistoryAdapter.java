/*
 * Backs the sticky-header history list: rows are HistoryItem views bound from the base adapter's
 * items, and headers group entries into Today and Earlier by timestamp. It also holds edit mode
 * and each entry's selected flag, which HistoryView reads through isAllSelected and hasSelection
 * to set up its bottom bar.
 */
package com.velvotro.browser.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.velvotro.browser.R;
import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.callback.ToggleListener;

import java.util.Date;
import java.util.List;

/**
 * 浏览记录的Adapter，按日期分组显示
 */
public final class HistoryAdapter extends BaseListAdapter<HistoryEntry>
        implements StickyListHeadersAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ToggleListener selectionCallback;
    private List<HistoryEntry> entries;
    private HistoryCallback callback;
    /**
     * Read by every bindView, so a change reaches visible rows only after notifyDataSetChanged().
     */
    private boolean editMode;

    public HistoryAdapter(Context context, ToggleListener selectionCallback) {
        super(context);

        this.context = context;
        inflater = LayoutInflater.from(context);
        editMode = false;
        this.selectionCallback = selectionCallback;
    }

    public final void setCallback(HistoryCallback historyCallback) {
        callback = historyCallback;
    }

    public final void setEntries(List<HistoryEntry> list) {
        entries = list;
    }

    @Override
    public final void bindView(View view, int position, final HistoryEntry object) {
        HistoryEntry entry = object;
        HistoryItem historyListItem = (HistoryItem) view;

        historyListItem.bindEntry(entry);
        historyListItem.setSelectionMode(editMode);
    }

    @Override
    public final View createView(Context context) {
        HistoryItem listItem = new HistoryItem(context);
        // Callbacks are attached once when a row is created; recycled rows keep them, and bindView
        // only swaps the entry.
        listItem.setCallbacks(callback, selectionCallback);
        return listItem;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;

        // Recycled headers carry their holder in the tag, so findViewById runs only for newly
        // inflated headers.
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.view_history_header, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // Indexed by row position, so entries must be set and line up with the row items.
        HistoryEntry entry = entries.get(position);

        if (isToday(entry.timestamp)) {
            holder.title.setText(context.getString(R.string.today));
        } else {
            holder.title.setText(context.getString(R.string.earlier));
        }

        convertView.findViewById(R.id.root_header)
                .setBackgroundResource(R.drawable.history_header_view_item);
        holder.title.setTextColor(convertView.getResources().getColorStateList(R.color.common_font_color_selector_2));
        return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
        // Consecutive rows with the same id share one header: an entry from this morning gets 0
        // and one from yesterday gets 2, so only two ids exist.
        HistoryEntry entry = entries.get(position);

        if (isToday(entry.timestamp)) {
            return 0;
        } else {
            return 2;
        }
    }

    // 年、月、日都相同才算今天
    private static boolean isToday(Date date) {
        // The fields are read in the device's default time zone, so an entry stamped 23:30
        // yesterday counts as Earlier at 00:30 today.
        Date now = new Date();
        return now.getYear() == date.getYear()
                && now.getMonth() == date.getMonth()
                && now.getDate() == date.getDate();
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Clears every selection, so each edit session starts with nothing checked.
        this.setAllSelected(false);

        notifyDataSetChanged();
    }

    public final void setAllSelected(boolean selected) {
        // Items stay null until the base adapter gets data, and then there is nothing to change.
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = selected;
        }

        this.notifyDataSetChanged();
    }

    public final boolean isAllSelected() {
        // A loaded but empty list returns true, since no unselected entry is found; only a null
        // list returns false.
        if (items == null) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            boolean selected = items.get(i).selected;
            if (!selected) {
                return false;
            }
        }

        return true;
    }

    public final boolean hasSelection() {
        if (items == null) {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            boolean selected = items.get(i).selected;
            if (selected) {
                return true;
            }
        }

        return false;
    }

    /**
     * Used by the list's item listeners; the view must be a HistoryItem, and the row chooses
     * between passing its URL on and toggling its checkbox.
     */
    public static void clickItem(View view) {
        HistoryItem historyListItem = (HistoryItem) view;
        historyListItem.onItemClicked();
    }

    public static void longPressItem(View view) {
        HistoryItem historyListItem = (HistoryItem) view;
        // The row's boolean result is dropped, so callers cannot tell whether the long press was
        // handled.
        historyListItem.onItemLongPressed();
    }

    final class HeaderHolder {
        TextView title;
    }
}
