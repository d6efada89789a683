/*
 * Shows up to twenty home shortcuts as a five-column grid of LogoItem cells, with divider lines
 * between rows. initLogos has to run first: it inflates the layout and collects the twenty cells
 * in layout order. setIEditLogo then gives the edit delegate to each cell, and setSites binds
 * sites to cells, pads the last row with invisible cells and removes unused rows. A long press on
 * a cell sets a flag here, and the next finger-up or cancel seen while intercepting touches opens
 * edit mode through the delegate.
 */
package com.velvotro.browser.homepage.customlogo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.StartStopListener;
import com.velvotro.browser.library.util.CollectionUtils;
import com.velvotro.browser.vclibrary.bean.db.HomeSite;
import com.velvotro.browser.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 20个logo + 分隔线
 */
public class HomeLogoView extends LinearLayout {
    /**
     * Each cell has its own field and is also kept, in layout order, in logoItems, which every
     * loop uses.
     */
    private LogoItem logoItem1;
    private LogoItem logoItem2;
    private LogoItem logoItem3;
    private LogoItem logoItem4;
    private LogoItem logoItem5;
    private LogoItem logoItem6;
    private LogoItem logoItem7;
    private LogoItem logoItem8;
    private LogoItem logoItem9;
    private LogoItem logoItem10;
    private LogoItem logoItem11;
    private LogoItem logoItem12;
    private LogoItem logoItem13;
    private LogoItem logoItem14;
    private LogoItem logoItem15;
    private LogoItem logoItem16;
    private LogoItem logoItem17;
    private LogoItem logoItem18;
    private LogoItem logoItem19;
    private LogoItem logoItem20;
    /**
     * Row dividers; setSites shows one per started row, up to four.
     */
    private View line1;
    private View line2;
    private View line3;
    private View line4;

    private List<LogoItem> logoItems = new ArrayList<>();//item logo

    /**
     * Also given to each cell; it has to be set before a long press ends, because the intercept
     * calls it without a null check.
     */
    private StartStopListener editLogoDelegate;

    private boolean isLogoLongClick;

    private ObservableScrollView scrollView;

    public HomeLogoView(Context context) {
        this(context, null);
    }

    public HomeLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLogoLongClick(boolean isLogoLongClick) {
        this.isLogoLongClick = isLogoLongClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting lets the container see the finger lift even though a child cell took the
        // press; returning the default result leaves normal dispatch unchanged.
        if (isLogoLongClick) {
            // Edit mode opens on release, not at the long press itself, and clearing the flag
            // means one long press opens it once.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                editLogoDelegate.enterEditMode();
                isLogoLongClick = false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public final void initLogos(ObservableScrollView mScrollView) {
        this.scrollView = mScrollView;
        // Call once: each call inflates another copy of the layout into this view and appends
        // twenty more cells to logoItems.
        inflate(getContext(), R.layout.view_home_logos, this);
        logoItem1 = (LogoItem) findViewById(R.id.logo_item1);
        logoItems.add(logoItem1);
        logoItem2 = (LogoItem) findViewById(R.id.logo_item2);
        logoItems.add(logoItem2);
        logoItem3 = (LogoItem) findViewById(R.id.logo_item3);
        logoItems.add(logoItem3);
        logoItem4 = (LogoItem) findViewById(R.id.logo_item4);
        logoItems.add(logoItem4);
        logoItem5 = (LogoItem) findViewById(R.id.logo_item5);
        logoItems.add(logoItem5);
        logoItem6 = (LogoItem) findViewById(R.id.logo_item6);
        logoItems.add(logoItem6);
        logoItem7 = (LogoItem) findViewById(R.id.logo_item7);
        logoItems.add(logoItem7);
        logoItem8 = (LogoItem) findViewById(R.id.logo_item8);
        logoItems.add(logoItem8);
        logoItem9 = (LogoItem) findViewById(R.id.logo_item9);
        logoItems.add(logoItem9);
        logoItem10 = (LogoItem) findViewById(R.id.logo_item10);
        logoItems.add(logoItem10);
        logoItem11 = (LogoItem) findViewById(R.id.logo_item11);
        logoItems.add(logoItem11);
        logoItem12 = (LogoItem) findViewById(R.id.logo_item12);
        logoItems.add(logoItem12);
        logoItem13 = (LogoItem) findViewById(R.id.logo_item13);
        logoItems.add(logoItem13);
        logoItem14 = (LogoItem) findViewById(R.id.logo_item14);
        logoItems.add(logoItem14);
        logoItem15 = (LogoItem) findViewById(R.id.logo_item15);
        logoItems.add(logoItem15);
        logoItem16 = (LogoItem) findViewById(R.id.logo_item16);
        logoItems.add(logoItem16);
        logoItem17 = (LogoItem) findViewById(R.id.logo_item17);
        logoItems.add(logoItem17);
        logoItem18 = (LogoItem) findViewById(R.id.logo_item18);
        logoItems.add(logoItem18);
        logoItem19 = (LogoItem) findViewById(R.id.logo_item19);
        logoItems.add(logoItem19);
        logoItem20 = (LogoItem) findViewById(R.id.logo_item20);
        logoItems.add(logoItem20);


        line1 = findViewById(R.id.ll_line1);
        line2 = findViewById(R.id.ll_line2);
        line3 = findViewById(R.id.ll_line3);
        line4 = findViewById(R.id.ll_line4);
    }

    public void setIEditLogo(StartStopListener startStopListener) {
        this.editLogoDelegate = startStopListener;
        // Only cells already collected by initLogos receive the delegate, so this has to follow
        // initLogos.
        for(int i=0;i<logoItems.size();i++){
            LogoItem logoItem = logoItems.get(i);
            logoItem.setEditLogoDelegate(editLogoDelegate);
        }
    }

    public final synchronized void setSites(List<HomeSite> sites) {

        //设置每个item显示数据
        if (CollectionUtils.isEmpty(sites)) {
            // Null or empty input hides the whole block and leaves every cell as it was.
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        // Cells are filled by index, so no more than twenty sites may be passed; each bound cell
        // also gets the scroll view and this view, which its click handling uses.
        for (int i = 0; i < sites.size(); i++) {
            logoItems.get(i).bindSite(sites.get(i));
            logoItems.get(i).setParents(scrollView, this);
            logoItems.get(i).setVisibility(VISIBLE);
        }

        //计算行数并对应隐藏view并填充占位view
        int column = 5;
        // Rounds the count up to whole rows of five, e.g. 7 sites give ceil(1.4) × 5 = 10, so
        // cells 7 to 9 become INVISIBLE and cells 10 to 19 become GONE.
        int size = (int) (Math.ceil(sites.size() / (double) column) * column);

        for (int j = sites.size(); j < size; j++) {
            if (j > 20) {
                break;
            }
            // INVISIBLE keeps the space, so the filled cells of the last row stay in their
            // columns.
            logoItems.get(j).setVisibility(INVISIBLE);
        }

        //多余的logoview隐藏
        for (int k = size; k < logoItems.size(); k++) {
            // GONE takes whole unused rows out of the layout.
            logoItems.get(k).setVisibility(GONE);
        }


        // One divider per started row, capped at four: 7 sites span two rows and show line1 and
        // line2, and anything above 15 shows all four.
        if(sites.size()>20){
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line4.setVisibility(VISIBLE);
        }else if(sites.size()>15){
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line4.setVisibility(VISIBLE);
        }else if(sites.size()>10){
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(VISIBLE);
            line4.setVisibility(GONE);
        }else if(sites.size()>5){
            line1.setVisibility(VISIBLE);
            line2.setVisibility(VISIBLE);
            line3.setVisibility(GONE);
            line4.setVisibility(GONE);
        }else if(sites.size()>0){
            line1.setVisibility(VISIBLE);
            line2.setVisibility(GONE);
            line3.setVisibility(GONE);
            line4.setVisibility(GONE);
        }

    }
}
