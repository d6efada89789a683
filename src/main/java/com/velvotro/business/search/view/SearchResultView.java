/*
 * Shows server suggestions for the text being typed. search stores the query and queues a
 * SuggestFetchTask on the logic handler 200 ms later. It removes the previous task first, so only
 * the last of a run of quick keystrokes is fetched. The reply goes through SuggestResultPoster to
 * the main handler, where ResultUpdateTask parses it and calls showResults to fill the
 * ItemAdapter. query and historyStore are package-visible because ResultUpdateTask and
 * ScrollListener read them. The adapter is attached to the list only in addHeader.
 */
package com.velvotro.business.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velvotro.browser.callback.EmptyMarker2;
import com.velvotro.browser.R;
import com.velvotro.browser.history.HistoryCallback;
import com.velvotro.browser.history.OnDataChangedListener;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.business.search.OpenUrlListener;
import com.velvotro.business.search.SuggestCallback;
import com.velvotro.business.search.SuggestFetchTask;
import com.velvotro.business.search.model.SearchItem;
import com.velvotro.business.search.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends RelativeLayout {

    private HistoryCallback history;
    private LayoutInflater inflater;
    private SuggestCallback suggestCallback = new SuggestResultPoster(this);
    String query;
    private Runnable pendingSearch;
    private ItemAdapter adapter;
    private OpenUrlListener openUrlListener;
    private ListView listView;
    private boolean headerAdded;
    OnDataChangedListener historyStore;

    public SearchResultView(Context context) {
        this(context, null);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.view_search_result, this);

        this.listView = (ListView) findViewById(R.id.lv_result_part2);
        this.listView.setOnScrollListener(new ScrollListener(this));
        this.adapter = new ItemAdapter(getContext());
    }

    public void setHideImListener(EmptyMarker2 emptyMarker2) {

    }

    public final void bind(HistoryCallback history, OpenUrlListener openUrlListener, OnDataChangedListener historyStore) {
        this.history = history;
        this.openUrlListener = openUrlListener;
        this.historyStore = historyStore;
        this.adapter.setDataSource(this.history, this.openUrlListener);
    }

    void showResults(List<SearchItem> list) {
        List<SearchItem> items = list;
        if (items == null) {
            items = new ArrayList<SearchItem>();
        }

        // The adapter gets the query before the items, so new rows highlight against the current
        // query.
        adapter.setQuery(query);
        adapter.replaceItems(items);
    }

    public final void clear() {
        // With query null, a reply that still arrives is shown by ResultUpdateTask as an empty
        // list.
        query = null;
        if (this.pendingSearch != null) {
            ThreadManager.getLogicHandler().removeCallbacks(this.pendingSearch);
        }
        showResults((List<SearchItem>) null);
    }

    public final void search(String query) {
        // The query is stored before the empty check. An empty search therefore leaves any pending
        // fetch queued, and that fetch's reply then shows an empty list.
        this.query = query;
        if (TextUtils.isEmpty(this.query)) {
            return;
        }

        // Example: a 3000-character query is cut to its first 50 characters; queries of 2048
        // characters or fewer are kept whole.
        if (this.query.length() > 2048) {
            this.query = this.query.substring(0, 50);
        }

        if (this.pendingSearch != null) {
            ThreadManager.getLogicHandler().removeCallbacks(this.pendingSearch);
        }

        this.pendingSearch = new SuggestFetchTask(this.query, this.suggestCallback);
        ThreadManager.getLogicHandler().postDelayed(this.pendingSearch, 200);
    }

    public final void addHeader(View v) {
        // headerAdded keeps the header from being added twice, while the adapter is set again on
        // every call.
        if (!this.headerAdded) {
            this.listView.addHeaderView(v);
            this.headerAdded = true;
        }
        this.listView.setAdapter(adapter);
    }

    public final void removeHeader(View v) {
        this.listView.removeHeaderView(v);
        this.headerAdded = false;
    }
}
