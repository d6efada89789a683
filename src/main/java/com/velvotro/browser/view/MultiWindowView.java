/*
 * Full-screen tab switcher that lists one TabPage per open tab, newest at the top, over a
 * screenshot background and scrolls to the current tab. show fills the list and must run before
 * scrollToCurrentTab, which returns early while tabs is null. Closing and selecting tabs arrive
 * through the TabPageListener methods, which update TabViewManager and then remove a page or hide
 * the view. Hiding runs a staggered exit animation whose listener makes the view GONE, and the
 * shared animating flag blocks a second hide or new-tab action until that animation ends.
 */
package com.velvotro.browser.view;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.tabview.TabViewController;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.browser.utils.SimpleAnimationListener;
import com.velvotro.browser.utils.ToastManager;

import java.util.List;

public class MultiWindowView extends RelativeLayout implements View.OnClickListener, TabPageListener {
    private TextView privacyLabel;
    private ImageView backButton;
    private ImageView newTabButton;
    ScrollView scrollView;
    private View menuMask;
    LinearLayout container;
    LayoutAnimationController layoutAnimation;
    LayoutTransition layoutTransition;
    Animator changeDisappearingAnimator;
    View contentView;
    /**
     * Set for the whole exit animation; hide, the back button, the new-tab button and the
     * tap-to-hide check all do nothing while it is true.
     */
    boolean animating = false;
    boolean hiding = false;
    /**
     * True unless a tab was selected; animateOut only makes contentView visible again while it is
     * true.
     */
    private boolean contentVisible = true;
    private List<TabViewManager.TabInfo> tabs;
    private Bitmap backgroundBitmap;
    private TabViewManager tabViewManager;

    public MultiWindowView(Context context) {
        this(context, null);
    }

    public MultiWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_muti_window, this);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        container = (LinearLayout) findViewById(R.id.id_container);
        privacyLabel = (TextView) findViewById(R.id.privacy_mode);
        backButton = (ImageView) findViewById(R.id.iv_back);
        newTabButton = (ImageView) findViewById(R.id.new_tab);
        scrollView = (ScrollView) findViewById(R.id.multiwindow_scroll_view);
        menuMask = findViewById(R.id.multiwindow_menu_mask);
        // All four animators are nulled so pages are added and removed without layout animation;
        // the default CHANGE_DISAPPEARING animator is saved first so it stays available.
        layoutTransition = new LayoutTransition();
        changeDisappearingAnimator = layoutTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, null);
        container.setLayoutTransition(layoutTransition);
        setPrivacyMode(AppConfig.getInstance().isPrivacyMode());
    }

    /**
     * left selects a screenshot scale of 0.55 instead of 0.8, and main is the content view
     * restored on hide.
     */
    public final void show(TabViewManager tabViewManager, Bitmap background, boolean left, View main) {
        this.tabViewManager = tabViewManager;
        this.backgroundBitmap = background;
        contentView = main;
        contentVisible = true;
        List<TabViewManager.TabInfo> tabs = tabViewManager.getTabs();
        if (tabViewManager.getCurrentTab() != null) {
            tabViewManager.getCurrentTab().getScreenshot();
        }
        float ratio = 0.8f;
        if (left) {
            ratio = 0.55f;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tab_page_item_in);
        layoutAnimation = new LayoutAnimationController(animation);//Create an Action Controller
        // The delay is a fraction of the item animation's duration between one child and the next,
        // and ORDER_NORMAL starts with child 0, the newest tab.
        layoutAnimation.setDelay(0.07f);
        layoutAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        container.setLayoutAnimation(layoutAnimation);
        animation.setAnimationListener(new TabAnimationListener(this));
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, null);
        this.tabs = tabs;
        // Each page is inserted at index 0, so the list ends up in reverse tab order. currentIndex
        // is the 1-based row of the current tab from the top: with 5 tabs and the current one at i
        // = 1, its page sits at child 3 and currentIndex is 5 - 1 = 4.
        container.removeAllViews();
        int currentId = TabViewManager.getInstance().getCurrentId();
        int count = tabs.size();
        int currentIndex = 0;
        TabViewController tab;
        for (int i = 0; i < count; i++) {
            tab = getTabData(i);
            if (currentId == tab.getTabId()) {
                currentIndex = count - i;
            }
            TabPage tabPage = new TabPage(getContext());
            AppConfig.getInstance();
            tabPage.bind(tab, this, ratio);
            container.addView(tabPage, 0);
        }
        if (backgroundBitmap != null) {
            setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
        }
        container.startLayoutAnimation();
        // Measuring with an unspecified height gives the full list height even before layout. The
        // scroll assumes equal rows: a 1000 px list of 5 tabs gives 200 px per row, and row 4
        // scrolls to 200 * 3 = 600.
        measureView(container);
        final int scroll = container.getMeasuredHeight() / count * (currentIndex - 1);
        // The scroll is posted 30 ms later so it runs after the new children have been laid out.
        ThreadManager.postMainDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, scroll);
            }
        }, 30);
        newTabButton.setOnClickListener(this);
        privacyLabel.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public final void recycleBitmap() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
    }

    public final void scrollToCurrentTab(boolean left) {
        // Does nothing before show has filled tabs or while the view is not on screen.
        if (scrollView == null || container == null || tabs == null) {
            return;
        }
        if (!isShown()) {
            return;
        }
        float ratio = left ? 0.55f : 0.8f;
        int currentId = TabViewManager.getInstance().getCurrentId();
        int count = tabs.size();
        int currentIndex = 0;
        TabViewController tab;
        for (int i = 0; i < count; i++) {
            tab = getTabData(i);
            if (currentId == tab.getTabId()) {
                currentIndex = count - i;
            }
            // Every page's screenshot is redrawn at the new scale, then the scroll offset is
            // recomputed the same way as in show.
            TabPage view = (TabPage) container.getChildAt(i);
            if (view != null) {
                view.updateScreenShot(ratio);
            }
        }
        measureView(container);
        final int scroll = container.getMeasuredHeight() / count * (currentIndex - 1);
        scrollView.scrollTo(0, scroll);
    }

    private TabViewController getTabData(int position) {
        TabViewManager.TabInfo wrapper = tabs.get(position);
        return wrapper.tab;
    }

    @Override
    public void onClick(View v) {
        // Taps that RapidClickGuard reports as too fast are dropped.
        if (RapidClickGuard.isRapidClick()) return;

        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_multi:
                if (!animating) {
                    hide();
                }
                break;
            case R.id.privacy_mode:
                boolean privacyOn = AppConfig.getInstance().isPrivacyMode();
                // Only the stored setting is flipped here; the label and mask colours change
                // through applyPrivacyMode.
                AppConfig.getInstance().setPrivacyMode(!privacyOn);
                break;
            case R.id.new_tab:
                if (!animating) {
                    animateOut(new NewTabAnimationListener());
                }
                break;
        }
    }

    /**
     * The tab is created when the exit animation starts, and the view becomes GONE when it ends.
     */
    private final class NewTabAnimationListener extends SimpleAnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
            animating = true;
            tabViewManager.createTab(true, true, true);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
            animating = false;
        }
    }

    @Override
    public final void onTabClosed(TabPage tabPage) {
        if (tabPage != null && container != null) {
            // Whether the page is the current tab is read before closeTab, since closing can
            // change the current id.
            boolean closingCurrent = tabPage.getTabId() == TabViewManager.getInstance().getCurrentId();
            TabViewManager.getInstance().closeTab(tabPage.getTabId());
            // Removing the page is posted to the view's message queue instead of running inside
            // the page's own callback.
            post(new RemoveTabPageRunnable(this, tabPage, closingCurrent));
        }
    }

    @Override
    public final void onTabSelected(TabPage tabPage) {
        if (tabPage != null && container != null) {
            // Clearing contentVisible stops animateOut from showing the old content view while
            // switching tabs.
            contentVisible = false;
            TabViewManager.getInstance().switchToTab(tabPage.getTabId());
            hide();
        }
    }

    private float downX, downY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();

                float offsetY = Math.abs(upY - downY);
                float offsetX = Math.abs(upX - downX);

                if (offsetY < AppEnv.pendingCountA && offsetX < AppEnv.pendingCountA && !animating && getVisibility() == View.VISIBLE) {
                    hide();
                }
                break;
            }
        }
        return true;
    }

    private void animateOut(Animation.AnimationListener listener) {
        hiding = true;
        // contentView is made visible before the animation, so it shows beneath the fading list.
        if (contentVisible) {
            contentView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tab_page_item_out);
            // Each page starts 30 ms after the one above it; child 3 begins after 90 ms.
            animation.setStartOffset(i * 30);
            view.startAnimation(animation);
        }
        startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));

        // startAnimation replaces the view's current animation, so animExit is the one left
        // running and its listener ends the hide.
        Animation animExit = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_mulit_window_out);
        startAnimation(animExit);
        animExit.setAnimationListener(listener);
    }

    public final void hide() {
        if (animating) {
            return;
        }
        animateOut(new HideAnimationListener());
        // animating is set right away rather than waiting for onAnimationStart, so a second call
        // in the same frame is ignored.
        animating = true;
    }

    private final class HideAnimationListener extends SimpleAnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
            animating = false;
        }
    }

    public final void showWithAnimation() {
        hiding = false;
        // The runnable is posted 200 ms later on the main thread.
        ThreadManager.postMainDelayed(new MultiWindowHideRunnable(this), 200);

        Animation alphaAnim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_in);
        alphaAnim.setStartOffset(250);
        startAnimation(alphaAnim);

        // The second alpha animation replaces the delayed one set just before, so the fade-in
        // starts at once.
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_in));
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses the view's own layout params, or MATCH_PARENT by WRAP_CONTENT when it has none; width
     * is measured without a limit, and height is exact only for a positive fixed height, otherwise
     * unlimited so the whole content height is measured.
     */
    private static void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int heightSpec;
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(widthSpec, heightSpec);
    }

    /**
     * animOn controls only the toast; the off toast also needs the mask to be on screen, while the
     * on toast does not.
     */
    public final void applyPrivacyMode(boolean privacyModeOn, boolean animOn) {
        if (privacyModeOn) {
            privacyLabel.setTextColor(getResources().getColor(R.color.set_about));
            menuMask.setBackgroundColor(getResources().getColor(R.color.privacy_on_mask));
            if (animOn) {
                ToastManager.getInstance().showTextRes(R.string.tip_privacy_on);
            }
        } else {
            privacyLabel.setTextColor(getResources().getColor(R.color.white));
            menuMask.setBackgroundColor(getResources().getColor(R.color.privacy_off_mask));
            if (animOn && menuMask.isShown()) {
                ToastManager.getInstance().showTextRes(R.string.tip_privacy_off);
            }
        }
    }

    public void setPrivacyMode(boolean on) {
        // Applies colours without any toast, as at construction.
        applyPrivacyMode(on, false);
    }

    public final void setTopOffset(boolean nav) {
        // With nav true the scroll view gets no top margin, otherwise AppEnv.topOffset; the change
        // applies only when SDK_INT is above 18, and the scroll view's layout params must be
        // RelativeLayout params for the cast to succeed.
        int top = nav ? 0 : AppEnv.topOffset;
        if (Build.VERSION.SDK_INT > 18 && scrollView != null) {
            LayoutParams params = (LayoutParams) scrollView.getLayoutParams();
            params.topMargin = top;
            scrollView.setLayoutParams(params);
        }
    }
}
