/*
 * One suggestion row, showing the item's title and URL, each highlighted against the current
 * query, plus an icon read from the app's files. bind stores the query and listeners and must come
 * before setItem, which reads the query to queue two HighlightTask runs through
 * ThreadManager.postLogic. TitleCallback and SummaryCallback compare each task's query with this
 * row's query field. So when a recycled row is rebound to a different query, results from the old
 * query are dropped.
 */
package com.velvotro.business.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.history.HistoryCallback;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.utils.UrlUtils;
import com.velvotro.business.search.HighlightCallback;
import com.velvotro.business.search.HighlightTask;
import com.velvotro.business.search.OpenUrlListener;
import com.velvotro.business.search.model.SearchItem;

public class RecommendItem extends LinearLayout implements View.OnClickListener {
    TextView titleView;
    TextView summaryView;
    String query;
    private SearchItem searchItem;
    private HistoryCallback history;
    private HighlightCallback titleCallback = new TitleCallback(this);
    private HighlightCallback summaryCallback = new SummaryCallback(this);
    private HighlightTask titleTask;
    private HighlightTask summaryTask;
    private OpenUrlListener openUrlListener;
    private ImageView iconView;
    private ImageView rightView;

    public RecommendItem(Context context) {
        this(context, null);
    }

    public RecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the row and its right-hand image send clicks to onClick, which tells them apart by
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.recommend_item, this);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        iconView = (ImageView) findViewById(R.id.common_img_icon);
        rightView = (ImageView) findViewById(R.id.common_img_right);
        rightView.setOnClickListener(this);
        setOnClickListener(this);
    }

    public final void bind(HistoryCallback history, OpenUrlListener openUrlListener, String query) {
        this.history = history;
        this.openUrlListener = openUrlListener;
        this.query = query;
    }

    public final void setItem(SearchItem searchItem) {
        this.searchItem = searchItem;
        if (searchItem == null) {
            return;
        }

        if (!TextUtils.isEmpty(searchItem.title)) {
            String text = searchItem.title;
            // With a null query no highlight task is queued, so nothing here sets the title text.
            if (this.query != null) {
                titleTask = new HighlightTask(text, this.query, titleCallback);
                ThreadManager.postLogic(titleTask);
            }
        }
        if (!TextUtils.isEmpty(searchItem.url)) {
            String text = searchItem.url;
            if (this.query != null) {
                summaryTask = new HighlightTask(text, this.query, summaryCallback);
                ThreadManager.postLogic(summaryTask);
            }
        }

        // The icon path is filesDir/icon/ followed by UrlUtils.toFileName(url). If no bitmap is
        // read, the default icon drawable is used.
        Bitmap icon = FileUtils.readBitmap(String.format("%s/%s/%s", getContext().getFilesDir().toString(), "icon", UrlUtils.toFileName(searchItem.url)));
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_default));
        }
        setBackgroundResource(R.drawable.common_list_row1);
        titleView.setTextColor(getResources().getColorStateList(R.color.common_font_color_selector_2));
    }

    @Override
    public void onClick(View v) {
        // The right image opens the URL through the open-URL listener. A tap anywhere else on the
        // row sends the URL to history.onSearch, but only when a history callback is bound.
        if (v.equals(rightView)) {
            openUrlListener.onOpenUrl(searchItem.url);

        } else {
            if (history != null) {
                history.onSearch(searchItem.url);
            }
        }
    }

}
