/*
 * Shows recent history records as one horizontal row of five equal-width VisitedItem cells.
 * initItems builds the cells and has to run before setRecords, which binds records by index, hides
 * the block when there are none and blanks the unused cells. A long-press flag set from outside
 * makes the next finger-up or cancel open edit mode through editLogoDelegate.
 */
package com.velvotro.browser.homepage.customlogo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.db.HistoryRecord;
import com.velvotro.browser.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页历史访问view
 */


public class HomeVisitedView extends LinearLayout {
    private StartStopListener editLogoDelegate;

    /**
     * initItems adds exactly five cells per call.
     */
    private List<VisitedItem> visitedItems = new ArrayList<>();//item logo

    private boolean isLogoLongClick;

    private ObservableScrollView scrollView;

    private List<HistoryRecord> records;

    public HomeVisitedView(Context context) {
        this(context, null);
    }

    public HomeVisitedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the row of five items that setRecords fills; call once before setRecords.
     */
    public final void initItems(ObservableScrollView mScrollView) {
        this.scrollView = mScrollView;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            VisitedItem item = new VisitedItem(getContext());
            // A width of 0 with weight 1 splits the row into five equal columns.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            visitedItems.add(item);
        }
    }

    public void setIsLogoLongClick(boolean isLogoLongClick) {
        this.isLogoLongClick = isLogoLongClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same release-triggered entry into edit mode as the logo grid; the flag is cleared after
        // one use.
        if (isLogoLongClick) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                editLogoDelegate.enterEditMode();
                isLogoLongClick = false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    public final synchronized void setRecords(List<HistoryRecord> mRecords) {

        // The reference is stored as given, before the empty check.
        this.records = mRecords;
        //设置每个item显示数据
        if (CollectionUtils.isEmpty(mRecords)) {
            this.setVisibility(GONE);
            return;
        }else {
            this.setVisibility(VISIBLE);
        }
        // Records are bound by index, so at most five may be passed; each cell also gets the
        // scroll view, this view and its own index.
        for (int i = 0; i < mRecords.size(); i++) {
            visitedItems.get(i).setRecord(mRecords.get(i));
            visitedItems.get(i).bindParent(scrollView, this,i);
            visitedItems.get(i).setVisibility(VISIBLE);
        }

        //计算行数并对应隐藏view并填充占位view
        int column = 5;
        // With one row of five, size is 5 for 1 to 5 records: e.g. 3 records leave cells 3 and 4
        // INVISIBLE so the first three keep their width, and the GONE loop below does nothing.
        int size = (int) (Math.ceil(mRecords.size() / (double) column) * column);

        for (int j = mRecords.size(); j < size; j++) {
            if (j > 20) {
                break;
            }
            visitedItems.get(j).setVisibility(INVISIBLE);
        }

        //多余的logoview隐藏
        for (int k = size; k < visitedItems.size(); k++) {
            visitedItems.get(k).setVisibility(GONE);
        }
    }

}
