/*
 * Builds a tabbed pager entirely in code: a vertical layout with a 48dp top bar over a ViewPager
 * that takes the remaining height. setTitles makes one equal-width title per string and
 * setPageViews fills the list the adapter reads, so titles and pages are set independently. Every
 * scroll and selection of the pager goes through moveIndicator, which sizes the underline to one
 * title's width, slides it by the scroll offset and colours the title under it. Before the title
 * row has been laid out its width is 0, so the indicator is placed again in a posted task.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title tabs over a ViewPager: a top bar with a back button (finishes the activity), one title
 * per page and an optional menu button on the right, and a sliding indicator under the selected
 * title. Tapping a title shows its page.
 */
public class CommonTabViewPager extends LinearLayout {
    /**
     * Used both for the selected title's text and for the indicator bar.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout topBar;
    private final LinearLayout titleRow;
    private final TextView rightMenu;
    View tabIndicator;
    ViewPager viewPager;
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private int style;

    public CommonTabViewPager(Context context) {
        this(context, null);
    }

    public CommonTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One 48dp height in pixels sizes the bar and the square back and menu buttons.
        int barHeight = DensityUtils.dpToPx(context, 48);

        topBar = new LinearLayout(context);
        topBar.setOrientation(HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.common_title_left);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new TabPagerCloseListener(this, context));
        topBar.addView(back, new LayoutParams(barHeight, barHeight));

        RelativeLayout titleArea = new RelativeLayout(context);
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleArea.addView(titleRow, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        tabIndicator = new View(context);
        tabIndicator.setBackgroundColor(SELECTED_COLOR);
        // Width starts at 0 and is set on every moveIndicator call.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(0, DensityUtils.dpToPx(context, 2));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleArea.addView(tabIndicator, indicatorParams);
        // Zero width with weight 1 gives the title area whatever the two square buttons leave.
        topBar.addView(titleArea, new LayoutParams(0, barHeight, 1f));

        rightMenu = new TextView(context);
        rightMenu.setId(R.id.common_tab_viewpager_right_menu_iv);
        rightMenu.setText("\u22EE");
        rightMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        rightMenu.setGravity(Gravity.CENTER);
        // Hidden until setRightMenu, but INVISIBLE still keeps its square, so the title area's
        // width does not change.
        rightMenu.setVisibility(INVISIBLE);
        topBar.addView(rightMenu, new LayoutParams(barHeight, barHeight));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        viewPager = new ViewPager(context);
        // Views without an id do not save their state, so the pager gets a generated one.
        viewPager.setId(View.generateViewId());
        // The adapter holds this same pages list, not a copy, which is why setPageViews edits the
        // list in place.
        viewPager.setAdapter(new PageAdapter(pages));
        // Installed here for good; listeners added later through setOnPageChangedListener run
        // alongside it.
        viewPager.addOnPageChangeListener(new IndicatorListener(this));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Rebuilds all titles; each captures its index i for PagerTabClickListener, and init at the
     * end recolours them for the current page.
     */
    public void setTitles(List<String> titles) {
        titleRow.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setOnClickListener(new PagerTabClickListener(this, i));
            titleRow.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(title);
        }
        init();
    }

    public void setPageViews(List<View> views) {
        pages.clear();
        pages.addAll(views);
        // The adapter answers POSITION_NONE for every page, so this rebuilds all pages, not just
        // changed ones.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnPageChangedListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Shows the menu button on the right; listener gets its clicks.
     */
    public void setRightMenu(OnClickListener listener) {
        rightMenu.setOnClickListener(listener);
        rightMenu.setVisibility(VISIBLE);
    }

    public void resetRightMenu() {
        rightMenu.setOnClickListener(null);
        rightMenu.setVisibility(INVISIBLE);
    }

    public void setSelectedPage(int position) {
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Puts the indicator and the title colours on the current page.
     */
    public void init() {
        moveIndicator(viewPager.getCurrentItem(), 0f);
    }

    public View getTopBar() {
        return topBar;
    }

    void moveIndicator(int position, float offset) {
        int count = titleViews.size();
        if (count == 0) {
            return;
        }
        // Example: a 900px row with 3 titles gives 300px; position 1 with offset 0.4 puts the
        // indicator at 420px.
        int width = titleRow.getWidth() / count;
        if (width == 0) {
            // Not laid out yet: once it is, the indicator is placed again.
            titleRow.post(new IndicatorInitTask(this));
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
        params.width = width;
        params.leftMargin = (int) ((position + offset) * width);
        // The params object is changed in place and posted to PagerLayoutUpdater rather than
        // applied now.
        post(new PagerLayoutUpdater(this, params));
        // Past half the way the next title is coloured: offset 0.4 keeps 1 selected, 0.6 selects
        // 2.
        int selected = offset > 0.5f ? position + 1 : position;
        for (int i = 0; i < count; i++) {
            titleViews.get(i).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    static final class IndicatorInitTask implements Runnable {
        final CommonTabViewPager pager;

        IndicatorInitTask(CommonTabViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            // If the row still has no width the task does nothing and is not posted again.
            if (pager.titleRow.getWidth() > 0) {
                pager.init();
            }
        }
    }

    static final class IndicatorListener extends ViewPager.SimpleOnPageChangeListener {
        final CommonTabViewPager pager;

        IndicatorListener(CommonTabViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly while the pages scroll, so the indicator tracks the movement.
            pager.moveIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            pager.moveIndicator(position, 0f);
        }
    }

    static final class PageAdapter extends PagerAdapter {
        final List<View> pages;

        PageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // A page still attached to a container is returned as is, because adding a view that
            // already has a parent throws.
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as gone after notifyDataSetChanged, so the pager destroys and
            // re-instantiates all of them.
            return POSITION_NONE;
        }
    }
}
