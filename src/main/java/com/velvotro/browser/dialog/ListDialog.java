/*
 * Bottom-anchored, full-width dialog that shows an array of strings as tappable rows and records
 * whether the user picked one. setItems installs the strings and resets the selection state. The
 * inner adapter builds each row through createRow, which styles the row by its position in the
 * list. A tap forwards to the optional listener, stores the index and dismisses. Any other
 * dismissal with no stored index marks the dialog canceled, which isCanceled then reports.
 */
package com.velvotro.browser.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;

public final class ListDialog
        extends BaseDialog
        implements AdapterView.OnItemClickListener{
    protected Context context;
    protected TextUtils.TruncateAt ellipsize;
    protected boolean singleLine;
    private boolean canceled;
    protected RowAdapter adapter;
    protected ListView listView;
    protected AdapterView.OnItemClickListener itemClickListener;
    /**
     * Index of the tapped row, or -1 from setItems until a row is tapped; dismiss reads it to
     * decide cancellation. Before any setItems call it keeps Java's default 0.
     */
    protected int selectedIndex;

    public ListDialog(Context paramContext) {
        super(paramContext, R.style.common_dialog);
        this.singleLine = false;
        this.ellipsize = null;
        this.context = paramContext;
        this.listView = new ListView(getContext());
        this.listView.setDivider(null);
        this.listView.setSelector(R.drawable.empty_selector);
        this.adapter = new RowAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        setContentView(this.listView);
        Window localWindow = getWindow();
        // Gravity and the animation style place the dialog at the screen bottom; show later widens
        // it to the display width.
        localWindow.setGravity(Gravity.BOTTOM);
        localWindow.setWindowAnimations(R.style.dialog_anim_show_from_bottom);
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if (this.itemClickListener != null)
            this.itemClickListener.onItemClick(paramAdapterView, paramView, paramInt, paramLong);
        // Stored before dismiss so that dismiss sees a real index and does not flag the dialog
        // canceled.
        this.selectedIndex = paramInt;
        dismiss();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Strings shown as rows; null makes the adapter report zero rows.
     */
    protected String[] items;

    /**
     * Inflates a fresh row and sets its line and blank views by where the row sits, so items must
     * be non-null and index in range. For 3 items, index 0 shows the line; index 1 (length-2)
     * shows the blank and makes the line invisible; index 2 (the last) removes the blank and makes
     * the line invisible. With one or two items the blank keeps whatever visibility the layout
     * gives it.
     */
    protected View createRow(final int index) {
        View rowView = getLayoutInflater().inflate(R.layout.common_dialog_list_row2, null);
        View row = rowView.findViewById(R.id.root);
        View line = rowView.findViewById(R.id.line);
        View blank = rowView.findViewById(R.id.blank);

        if (items.length == 1) {
            row.setBackgroundResource(R.drawable.common_list_row1);
            line.setVisibility(View.GONE);
        } else if (items.length == 2) {
            if (index == 0) {
                row.setBackgroundResource(R.drawable.common_list_row1);
                line.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                row.setBackgroundResource(R.drawable.common_list_row1);
                line.setVisibility(View.GONE);
            }
        } else {
            if (index == 0) {
                row.setBackgroundResource(R.drawable.common_list_row1);
                blank.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            } else if (index == items.length - 1) {
                row.setBackgroundResource(R.drawable.common_list_row1);
                blank.setVisibility(View.GONE);
                line.setVisibility(View.INVISIBLE);
            } else if (index == items.length - 2) {
                row.setBackgroundResource(R.drawable.common_list_row1);
                blank.setVisibility(View.VISIBLE);
                line.setVisibility(View.INVISIBLE);
            } else {
                row.setBackgroundResource(R.drawable.common_list_row1);
                blank.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
        }
        TextView textView = (TextView) rowView.findViewById(R.id.tv_title);
        textView.setText(items[index]);
        textView.setTextColor(rowView.getResources().getColorStateList(R.color.common_font_color_selector_2));

        return rowView;
    }

    @Override
    public void dismiss() {
        // Only a dismiss with no tapped row since the last setItems counts as a cancel; the flag
        // stays set until setItems clears it.
        if (this.selectedIndex == -1)
            this.canceled = true;
        super.dismiss();
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    final class RowAdapter extends BaseAdapter {
        RowAdapter() {
        }

        @Override
        public int getCount() {
            if (ListDialog.this.items == null)
                return 0;
            return ListDialog.this.items.length;
        }

        @Override
        public Object getItem(int paramInt) {
            if (ListDialog.this.items == null)
                return null;
            return ListDialog.this.items[paramInt];
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            // Ignores the recycled view and inflates a new row on every call.
            return ListDialog.this.createRow(paramInt);
        }
    }

    @Override
    public void show() {
        super.show();
        // The dialog's context must be an Activity, since it is cast to reach the window manager;
        // the width is applied after super.show, once the window is showing.
        Display localDisplay = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        getWindow().setAttributes(localLayoutParams);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Resets the dialog so the new list starts with no selection and not canceled; notifying
        // the adapter rebuilds the rows.
        this.selectedIndex = -1;
        this.canceled = false;
        this.adapter.notifyDataSetChanged();
    }
}
