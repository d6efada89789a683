/*
 * Dialog listing search engines, each with a name, an icon and a check mark on the selected one,
 * that closes when a row is tapped. setEngines stores the list and the selected index, then
 * refreshes the adapter. The adapter reads both back from the popup and builds each row through
 * createItemView. The row icon comes from a bundled resource when the engine has one. Otherwise it
 * is loaded from the engine's url, with a placeholder tinted by a colour derived from the engine
 * name. A tap is forwarded to an optional external listener before the selection is recorded and
 * the dialog dismissed.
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
import com.velvotro.browser.utils.EngineColorUtils;
import com.velvotro.browser.vclibrary.util2.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchEnginePopup extends BaseDialog implements AdapterView.OnItemClickListener {

    private static final String TAG = "SearchEnginePopup";

    /**
     * Engines to show; null makes the adapter report zero rows.
     */
    protected List<SearchEngine> engines;

    /**
     * Index of the row showing the check; any index outside the list checks no row.
     */
    protected int selectedIndex;

    protected boolean selectionEnabled = false;

    protected TextUtils.TruncateAt ellipsize = null;

    protected AdapterView.OnItemClickListener itemClickListener;

    protected ListView listView;

    protected SearchEngineAdapter adapter;

    /**
     * The list lives inside an inflated layout, not as the root, so the whole layout becomes the
     * content view.
     */
    public SearchEnginePopup(Context context) {
        super(context, R.style.common_dialog);
        final View view = View.inflate(getContext(), R.layout.search_engine_popup, null);
        this.listView = (ListView) view.findViewById(R.id.list);
        this.listView.setDivider(null);
        this.listView.setSelector(R.drawable.empty_selector);
        this.adapter = new SearchEngineAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        setContentView(view);
    }

    /**
     * The external listener sees the old selectedIndex, because the field is updated only after it
     * returns.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Keeps the caller's list by reference, so later edits to it appear on the next refresh.
     */
    public final void setEngines(ArrayList<SearchEngine> engines, int selectedIndex) {
        this.engines = engines;
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates an item view.
     */
    protected final View createItemView(int position) {
        View cv = getLayoutInflater().inflate(R.layout.select_engin_item_layout, null);
        // 背景、分割线
        View parentRoot = cv.findViewById(R.id.root);
        View parentLine = cv.findViewById(R.id.line);
        // 重新设置点击、背景等
        if (engines.size() == 1) {
            parentRoot.setBackgroundResource(R.drawable.list_row_one_selector);
            parentLine.setVisibility(View.GONE);
        } else if (engines.size() == 2) {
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
            } else if (position == engines.size() - 1) {
                parentRoot.setBackgroundResource(R.drawable.list_row_bottom_selector);
                parentLine.setVisibility(View.INVISIBLE);
            } else {
                parentRoot.setBackgroundResource(R.drawable.common_list_row1);
                parentLine.setVisibility(View.VISIBLE);
            }
        }

        // 文本、icon
        TextView tv_title = (TextView) cv.findViewById(R.id.tv_title);
        ImageView search_engine_icon = (ImageView) cv.findViewById(R.id.search_engine_icon);
        final SearchEngine engine = this.engines.get(position);
        tv_title.setText(engine.name);
        // -1 means the engine has no bundled icon; for example, an engine built from a name and a
        // url keeps -1, so its icon is loaded from the url.
        if (engine.iconRes != -1) {
            search_engine_icon.setImageResource(engine.iconRes);
        } else {
            // The tint is derived from the engine name, so one name always gets the same
            // placeholder colour.
            final int color = EngineColorUtils.getEngineColor(engine.name);
            ImageLoaderUtil.loadUrl(getContext(), engine.url, search_engine_icon,
                    R.drawable.engin_default_bg, color);
        }

        // 选中框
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
     * Inner adapter that reads engines from the enclosing popup and ignores convertView, so each
     * row is built by createItemView.
     */
    final class SearchEngineAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return engines == null ? 0 : engines.size();
        }

        @Override
        public final Object getItem(int i) {
            return engines == null ? null : engines.get(i);
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup group) {
            return SearchEnginePopup.this.createItemView(i);
        }

    }

    /**
     * Non-static inner class, so instances can only be created through an existing
     * SearchEnginePopup.
     */
    public final class SearchEngine {
        public String name;

        public String url;

        public int iconRes = -1;

        /**
         * Leaves url null, so a row built from this engine must use the bundled icon.
         */
        public SearchEngine(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }

        /**
         * Leaves iconRes at -1, so the row's icon is loaded from url.
         */
        public SearchEngine(String name, String url) {
            this.name = name;
            this.url = url;
        }

    }

}
