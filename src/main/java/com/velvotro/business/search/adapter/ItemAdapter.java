/*
 * List adapter that shows each SearchItem as a RecommendItem row. createView makes the rows.
 * bindView fills a row with the query from setQuery and the listeners from setDataSource before it
 * calls setItem, because setItem reads that query to start highlighting.
 */
package com.velvotro.business.search.adapter;

import android.content.Context;
import android.view.View;

import com.velvotro.browser.base.BaseListAdapter;
import com.velvotro.browser.history.HistoryCallback;
import com.velvotro.business.search.OpenUrlListener;
import com.velvotro.business.search.model.SearchItem;

public final class ItemAdapter extends BaseListAdapter {
    private String query;
    private HistoryCallback history;
    private OpenUrlListener openUrlListener;

    public ItemAdapter(Context context) {
        super(context);
    }

    @Override
    public final void bindView(View view, int position, Object data) {
        // The data must be a SearchItem and the view one made by createView, or these casts throw.
        final SearchItem suggest = (SearchItem) data;
        final RecommendItem item = (RecommendItem) view;
        item.bind(history, openUrlListener, query);
        item.setItem(suggest);
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final void setDataSource(HistoryCallback history, OpenUrlListener openUrlListener) {
        this.history = history;
        this.openUrlListener = openUrlListener;
    }

    @Override
    public final View createView(Context context) {
        View itemView = new RecommendItem(context);
        return itemView;
    }
}
