/*
 * Feeds a ListView from two parallel lists, news and selected, where selected.get(i) holds the
 * check state of news.get(i). appendNews keeps the two lists the same length by adding false for
 * each new item, and DeleteSelectedTask removes entries from both at the same index. editMode
 * decides whether rows show checkboxes and whether a row tap toggles selection or opens the item.
 * toggleItem and selectAll change the selection, notify the optional listeners and redraw. Marking
 * items read runs on the IO thread.
 */
package com.velvotro.browser.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonCheckBox1;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.vclibrary.bean.db.SystemNews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统消息列表适配器
 *
 */
public final class SystemNewsAdapter extends BaseAdapter {

    /** 存储新闻记录的列表 **/
    final List<SystemNews> news = new ArrayList<SystemNews>();
    /** 存储选中状态的列表 **/
    ArrayList<Boolean> selected = new ArrayList<Boolean>();
    /**
     * Used to inflate rows and, through ItemClickListener, to start the detail activities.
     */
    final Context context;
    /** 是否为编辑模式 （若是，显示multiply select）**/
    boolean editMode;

    public SystemNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return news.size();
    }


    @Override
    public final Object getItem(int position) {
        return news.get(position);
    }


    /**
     * Ids are positions, so a row's id changes when an item before it is deleted.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_news, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleTV);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeTV);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.image_view);
            holder.checkBox = (CommonCheckBox1) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        SystemNews item = news.get(position);
        if(item.isRead()) {
            holder.statusIcon.setImageResource(R.drawable.push_system_tip_open);
        } else {
            holder.statusIcon.setImageResource(R.drawable.push_system_tip);
        }

        if(editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else  {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Assumes selected has an entry at every news position, which appendNews keeps true.
        holder.checkBox.setChecked(selected.get(position));
        // Listeners are created again on every bind, so they hold this row's current position and
        // item rather than those from the view's earlier use.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, convertView));

        convertView.setOnClickListener(new ItemClickListener(this, position, item));

        holder.titleText.setText(item.getTitle());

        Date time = item.getReceivedTime();
        Date now = new Date();
        // Labels the message's age. For example, 150 minutes gives hr 2 and "2hrs", 60 to 119
        // minutes give "1hr", 30 minutes gives "30mins", 0 or 1 minute gives "1min", and 24 hours
        // or more shows the month and day.
        long ms = now.getTime() - time.getTime();
        long min = ms / 1000 / 60;
        long hr = min / 60;
        String desc = "";
        if (hr >= 24)
            desc = new SimpleDateFormat("MM-dd").format(time);
        else if (1 < hr && hr < 24)
            desc = hr + "hrs";
        else if (hr == 1)
            desc = hr + "hr";
        else if (hr == 0) {
            // If the received time is at least a minute in the future, min is negative while hr is
            // 0 or less, so no branch matches and the label stays empty.
            if (1 < min && min < 60)
                desc = min + "mins";
            else if (min >= 0 && min <= 1)
                desc = "1min";
        }
        holder.timeText.setText(desc);

        return convertView;
    }

    /**
     * Null or empty input is ignored and causes no redraw.
     */
    public final void appendNews(List<SystemNews> news) {
        if (news != null && news.size() > 0) {
            int count = news.size();
            this.news.addAll(news);
            for (int i = 0; i < count; i++) {
                this.selected.add(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flips one row, treating null as unselected. It then reports whether every row is now
     * selected and whether any row is; the any-check stops at the first selected row.
     */
    public final void toggleItem(int position) {
        this.selected.set(position, !isTrue(this.selected.get(position)));
        if (allSelectedListener != null)
            allSelectedListener.onAllSelectedChanged(isAllSelected());
        if (selectionListener != null) {
            boolean hasSelected = false;
            for (int i = 0; i < news.size(); i++) {
                if (isTrue(selected.get(i))) {
                    hasSelected = true;
                    break;
                }
            }
            selectionListener.onSelectionChanged(hasSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every entry and passes the requested value straight to both listeners instead of
     * scanning the list again.
     */
    public final void selectAll(boolean select) {
        int count = selected.size();
        for (int i = 0; i < count; i++) {
            this.selected.set(i, select);
        }
        if(allSelectedListener != null)
            allSelectedListener.onAllSelectedChanged(select);
        if(selectionListener != null)
            selectionListener.onSelectionChanged(select);
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, because no entry disproves it.
     */
    private boolean isAllSelected() {
        boolean result = true;
        for (int i = 0; i < news.size(); i++) {
            if (!isTrue(selected.get(i))) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Clears all rows when every row is selected and otherwise selects them all; on an empty list
     * it clears.
     */
    public final void toggleAll() {
        selectAll(!isAllSelected());
    }

    private OnAllSelectedListener allSelectedListener;

    public final void setAllSelectedListener(OnAllSelectedListener allSelectedListener) {
        this.allSelectedListener = allSelectedListener;
    }

    private OnSelectionChangedListener selectionListener;

    public final void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private EditListener editListener;

    public final void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public final void setEditMode(boolean enabled) {
        this.editMode = enabled;
        notifyDataSetChanged();
    }

    /**
     * Runs MarkUnselectedReadTask on the IO thread, and the callback is invoked on that thread
     * too.
     */
    public final void markUnselectedAsRead(DeleteCallback callback) {
        ThreadManager.getIoHandler().post(new MarkUnselectedReadTask(this, callback));
    }

    /** Deletes the selected news on the main thread, which the list view reads them on. */
    public final void deleteSelected(DeleteCallback callback) {
        ThreadManager.postMain(new DeleteSelectedTask(this, callback));
    }

    /**
     * Unboxes a Boolean that may be null, mapping null to false.
     */
    static boolean isTrue(Boolean b) {
        return b != null ? b : false;
    }

    public static interface OnAllSelectedListener {
        void onAllSelectedChanged(boolean allSelected);
    }

    public static interface OnSelectionChangedListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public static interface EditListener {
    }

    /**
     * Completion callback shared by deleteSelected and markUnselectedAsRead; each method is called
     * on the thread that runs the task.
     */
    public static interface DeleteCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Holds a row's child views, so reused rows skip findViewById.
     */
    final class ViewHolder {
        public ImageView statusIcon;
        public TextView titleText;
        public TextView timeText;
        public CommonCheckBox1 checkBox;
    }
}
