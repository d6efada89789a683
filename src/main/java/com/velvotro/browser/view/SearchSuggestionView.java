/*
 * A vertical LinearLayout with a light grey background that serves as the suggestion header in the
 * search results. Each constructor registers the view as an AppConfig setting listener, so an
 * owner should remove it when it is discarded, as SearchFrame.unregisterSuggestionView does. It
 * holds a SuggestionEvent whose events are cleared when the "suggestion_event" string setting
 * becomes empty.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.DensityUtils;
import com.velvotro.browser.vclibrary.bean.SuggestionEvent;

public class SearchSuggestionView extends LinearLayout implements SettingChangeListener {


    private static final String TAG = "SearchSuggestionView";
    private OpenUrlDelegate openUrlDelegate;
    private SuggestionEvent suggestionEvent;
    private String currKeyWords;


    public SearchSuggestionView(Context context) {
        super(context);
        initView();
    }

    public SearchSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors, so registration and styling happen however the view is
     * created.
     */
    private void initView() {
        AppConfig.getInstance().addListener(this);
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 10));
        // An opaque colour with all three RGB channels at 0xF4, and a 10 dp bottom padding set
        // above.
        setBackgroundColor(Color.argb(0xFF, 0xF4, 0xF4, 0xF4));
        suggestionEvent = new SuggestionEvent();
    }

    public void setOpenUrlDelegate(OpenUrlDelegate openUrlDelegate) {
        this.openUrlDelegate = openUrlDelegate;
    }


    /**
     * SearchFrame.showSearchResult sets this to the typed keyword.
     */
    public void setCurrKeyWords(String currKeyWords) {
        this.currKeyWords = currKeyWords;
    }

    @Override
    public final void onSettingChanged(String item, int value) {

    }

    @Override
    public final void onSettingChanged(String item, String value) {
        // Only this String overload reacts; a null or empty value for "suggestion_event" clears
        // the stored events.
        if ("suggestion_event".equals(item) && TextUtils.isEmpty(value)) {
            suggestionEvent.getEvents().clear();
        }
    }

    @Override
    public final void onSettingChanged(String item, boolean value) {

    }

    /**
     * A marker interface with no methods; SearchFrame implements it and registers itself through
     * setOpenUrlDelegate.
     */
    interface OpenUrlDelegate {
    }

}
