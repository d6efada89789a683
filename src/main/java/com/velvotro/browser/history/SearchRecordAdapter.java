/*
 * Binds a list of search records to rows. Each row shows the record's search address, plus a left
 * icon chosen by record type. Tapping the row's right icon reports the address to an
 * OnRecordClickListener. Rows are recycled: a ViewHolder caches the three child views in the row's
 * default tag. One RecordClickListener per row sits in a keyed tag and is re-pointed at the
 * current position on every bind. replaceRecords swaps the data but does not call
 * notifyDataSetChanged, so the list redraws only when that is called.
 */
package com.velvotro.browser.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.vclibrary.bean.db.SearchRecord;

import java.util.List;

public final class SearchRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SearchRecord> records;
    private OnRecordClickListener listener;
    private Context context;

    public SearchRecordAdapter(Context context, List<SearchRecord> records, OnRecordClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.records = records;
        this.listener = listener;
        this.context = context;
    }

    /**
     * 替换当前列表数据
     *
     * @param newRecords
     */
    public final void replaceRecords(List<SearchRecord> newRecords) {
        // The old list is emptied in place before the reference switches. Any other holder of that
        // list object sees it empty afterwards.
        if (records != null) {
            records.clear();
        }
        records = newRecords;
    }

    @Override
    public final int getCount() {
        // A null list reads as zero rows, so the list never asks for a view in that case.
        if (records != null) {
            return records.size();
        } else {
            return 0;
        }

    }

    @Override
    public final Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change whenever records are inserted or removed.
        return position;
    }

    public final SearchRecord getRecord(int position) {
        // Returns null only when no list is set. A position out of range still throws from
        // List.get.
        return records == null ? null : records.get(position);
    }

    /**
     * Holds the child views of one row. It is stored as the row's default tag so that recycled
     * rows skip findViewById.
     */
    protected final class ViewHolder {
        /**
         * 左侧图标
         */
        private ImageView leftIcon;
        /**
         * 右侧图标
         */
        private ImageView rightIcon;
        /**
         * 搜索内容
         */
        private TextView contentView;
    }

    /**
     * Each row has one of these on its right icon. The position is read at click time, so a
     * recycled row reports the record it is currently bound to.
     */
    final class RecordClickListener implements View.OnClickListener {

        /**
         * 位置
         */
        private int position;

        public final void setPosition(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // A null list turns the tap into a no-op instead of calling the listener.
            if (getRecord(position) != null) {
                listener.onRecordClick(getRecord(position).getSearchAddr());
            }
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        RecordClickListener clickListener = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the item root are not taken
            // from the ListView.
            convertView = inflater.inflate(R.layout.item_search_record, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.search_record_content);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.search_record_img_right);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.search_record_img_left);
            clickListener = new RecordClickListener();
            holder.rightIcon.setOnClickListener(clickListener);
            clickListener.setPosition(position);
            // View.setTag with a key needs a resource id, and the right icon's id serves here.
            // This keeps the listener apart from the default tag that holds the holder.
            convertView.setTag(holder.rightIcon.getId(), clickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            clickListener = (RecordClickListener) convertView.getTag(holder.rightIcon.getId());
        }
        // Recycled rows need this on every bind. Without it, a reused row would report the
        // position it was first built for.
        clickListener.setPosition(position);
        SearchRecord record = records.get(position);
        // The text is set only for a non-empty address. For an empty one, the TextView keeps
        // whatever it showed last.
        if (!TextUtils.isEmpty(record.getSearchAddr())) {
            holder.contentView.setText(record.getSearchAddr());
        }
        // Type 2 picks icon_default and type 1 picks search_icon. Any other type leaves the left
        // icon as it was.
        if (record.getType() == 2) {
            holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default));
        } else if (record.getType() == 1) {
            holder.leftIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.search_icon));
        }
        return convertView;
    }
}
