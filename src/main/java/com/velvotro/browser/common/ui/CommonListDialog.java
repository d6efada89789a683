/*
 * Dialog that shows a list of strings, marks one row with a check and closes when a row is tapped.
 * setItems stores the array and the selected position, then refreshes the adapter. The adapter
 * reads both fields back from the dialog. Each row is built fresh by createItemView, which chooses
 * rounded top, middle or bottom backgrounds from the row's place in the list. onItemClick first
 * forwards the tap to an optional external listener, then records the position and dismisses.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;

public final class CommonListDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    protected String[] items;

    /**
     * Position whose row shows the check mark; a value outside 0..items.length-1 marks no row.
     */
    protected int selectedIndex;

    protected boolean selectionEnabled = false;

    protected TextUtils.TruncateAt ellipsize = null;

    protected AdapterView.OnItemClickListener itemClickListener;

    protected ListView listView;

    protected ListAdapter2 adapter;

    public CommonListDialog(Context context) {
        super(context, R.style.common_dialog);
        this.listView = new ListView(getContext());
        this.listView.setDivider(null);
        this.listView.setSelector(R.drawable.empty_selector);
        this.adapter = new ListAdapter2();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        setContentView(this.listView);
    }

    /**
     * The external listener runs while the dialog is still showing and before selectedIndex
     * changes, so it can still read the previous selection.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
        selectedIndex = position;
        dismiss();
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's array by reference, so later changes to it show up on the next refresh.
     */
    public final void setItems(String[] items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates an item view.
     */
    protected final View createItemView(int position) {
        View cv = getLayoutInflater().inflate(R.layout.common_dialog_list_row, null);
        View parentRoot = cv.findViewById(R.id.root);
        View parentLine = cv.findViewById(R.id.line);
        // 重新设置点击、背景等
        if (items.length == 1) {
            parentRoot.setBackgroundResource(R.drawable.list_row_one_selector);
            parentLine.setVisibility(View.GONE);
        } else if (items.length == 2) {
            if (position == 0) {
                parentRoot.setBackgroundResource(R.drawable.list_row_top_selector);
                parentLine.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                parentRoot.setBackgroundResource(R.drawable.list_row_bottom_selector);
                parentLine.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                parentRoot.setBackgroundResource(R.drawable.list_row_top_selector);
                parentLine.setVisibility(View.VISIBLE);
            } else if (position == items.length - 1) {
                parentRoot.setBackgroundResource(R.drawable.list_row_bottom_selector);
                parentLine.setVisibility(View.INVISIBLE);
            } else {
                parentRoot.setBackgroundResource(R.drawable.common_list_row1);
                parentLine.setVisibility(View.VISIBLE);
            }
        }

        TextView tv_title = (TextView) cv.findViewById(R.id.tv_title);
        tv_title.setText(items[position]);
        // The check icon is only toggled between VISIBLE and INVISIBLE, so every row keeps the
        // same width for the icon.
        if (selectedIndex == position) {
            cv.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
        } else {
            cv.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
        }
        ((ImageView) cv.findViewById(R.id.iv_check)).setImageResource(R.drawable.list_check);
        tv_title.setTextColor(cv.getResources().getColorStateList(R.color.common_font_color_selector_2));
        return cv;
    }

    /**
     * Inner adapter with no data of its own; it reads items from the enclosing dialog, so a null
     * array yields an empty list.
     */
    final class ListAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int i) {
            return items == null ? null : items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup group) {
            // The supplied convertView is ignored, so each bind inflates a new row.
            return CommonListDialog.this.createItemView(i);
        }

    }

}
