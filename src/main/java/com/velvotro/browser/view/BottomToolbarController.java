/*
 * Wires the browser's bottom toolbar. The constructor looks up the navigation, home, menu,
 * multi-window and close-window views once, and their clicks go to a ToolbarActionListener.
 * Gesture callbacks show or hide the whole bar. The bar view and its shown flag are
 * package-visible because BottomToolbarHideListener finishes the animated hide, and the two
 * menu-state views are shared with MenuStateListener, which swaps them as the ToolbarMenuView
 * opens and closes. Callers keep back, forward and close in step through updateNavEnabled, and set
 * the download dot through updateDotVisibility or setDotVisible.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.GestureListener;
import com.velvotro.browser.callback.ToolbarActionListener;
import com.velvotro.browser.manager.AppConfig;

public final class BottomToolbarController implements View.OnClickListener, GestureListener {
    private Activity activity;
    private ToolbarActionListener toolbarListener;
    private ToolbarMenuView menuView;
    private boolean menuShowing = false;
    /**
     * Package-visible so BottomToolbarHideListener can remove it from layout when the hide
     * animation ends.
     */
    View bottomToolbar;
    /**
     * True while the bar is visible; isActive returns its inverse.
     */
    boolean bottomToolbarShown = true;
    private View backwardBtn;
    private View rlBackward;
    private View forwardBtn;
    private View rlForward;
    private View rlHome;
    private View rlMenu;
    private LongClickAddRelativeLayout rlMultiWindow;
    private ImageView menuIcon;
    private ImageView multiWindowIcon;
    /**
     * menuDoneView is visible while the menu is open and this view while it is closed;
     * MenuStateListener does the swap.
     */
    View menuShownView;
    View menuDoneView;
    private View rlMenuDone;
    private View toolbarDot;
    public RelativeLayout bottomTip;
    private View rlCloseWindow;
    private View closeWindowBtn;

    /**
     * Every view is found in the activity's current layout, so the activity must already hold
     * these ids; the multi-window icon is searched inside rlMultiWindow only.
     */
    public BottomToolbarController(Activity activity, ToolbarActionListener toolbarListener, ToolbarMenuView menuView) {
        this.activity = activity;
        this.toolbarListener = toolbarListener;
        this.menuView = menuView;
        this.bottomToolbar = this.activity.findViewById(R.id.toolbar_bottom);
        this.backwardBtn = this.activity.findViewById(R.id.backward);
        this.rlBackward = this.activity.findViewById(R.id.rl_backward);
        this.forwardBtn = this.activity.findViewById(R.id.forward);
        this.rlForward = this.activity.findViewById(R.id.rl_forward);
        this.rlHome = this.activity.findViewById(R.id.rl_home);
        this.rlMenu = this.activity.findViewById(R.id.rl_menu);
        this.menuIcon = (ImageView) this.activity.findViewById(R.id.menu);
        this.rlMultiWindow = (LongClickAddRelativeLayout) this.activity.findViewById(R.id.rl_multiwindow);
        this.multiWindowIcon = (ImageView) this.rlMultiWindow.findViewById(R.id.iv_multi);
        this.menuDoneView = this.activity.findViewById(R.id.menu_done_view);
        this.menuShownView = this.activity.findViewById(R.id.menu_shown);
        this.rlMenuDone = this.activity.findViewById(R.id.rl_menu_done);
        this.toolbarDot = this.activity.findViewById(R.id.toolbar_dot);
        this.bottomTip = (RelativeLayout) this.activity.findViewById(R.id.rl_bottom_tip);
        this.rlCloseWindow = this.activity.findViewById(R.id.rl_close_window);
        this.closeWindowBtn = this.activity.findViewById(R.id.close_window);
        // Back and forward start disabled, both icon and tap area, until updateNavEnabled is first
        // called.
        this.backwardBtn.setEnabled(false);
        this.rlBackward.setEnabled(false);
        this.forwardBtn.setEnabled(false);
        this.rlForward.setEnabled(false);
        AppConfig.getInstance();
        // The multi-window icon starts in the privacy or normal variant that matches the stored
        // mode.
        updatePrivacyIcon(AppConfig.isPrivacyMode());
        this.menuView.setShownListener(new MenuStateListener(this));
        this.rlBackward.setOnClickListener(this);
        this.rlForward.setOnClickListener(this);
        this.rlHome.setOnClickListener(this);
        this.rlMenu.setOnClickListener(this);
        this.rlMultiWindow.setOnClickListener(this);
        this.rlMenuDone.setOnClickListener(this);
        this.rlCloseWindow.setOnClickListener(this);
        // When the multi-window button's load animation ends, TabSwitchCallback opens a new tab.
        this.rlMultiWindow.setOnLoadAnimationListener(new TabSwitchCallback(this));
    }

    /**
     * Takes the dot state from AppConfig; setDotVisible makes the same change from a caller's
     * flag.
     */
    public final void updateDotVisibility() {
        AppConfig.getInstance();
        if (AppConfig.hasDownloadingTask()) {
            this.toolbarDot.setVisibility(View.VISIBLE);
        } else {
            this.toolbarDot.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backward:
                this.toolbarListener.onBackwardClick();
                return;
            case R.id.rl_close_window:
                this.toolbarListener.onCloseWindowClick();
                return;
            case R.id.rl_forward:
                this.toolbarListener.onForwardClick();
                return;
            case R.id.rl_home:
                this.toolbarListener.onHomeClick();
                return;
            case R.id.rl_menu:
                // Opening the menu clears the download dot and resets the menu icon background
                // before the listener is told.
                this.toolbarDot.setVisibility(View.GONE);
                this.menuIcon.setBackgroundResource(R.drawable.toolbar_menu_selector);
                this.toolbarListener.onMenuClick();
                return;
            // The done button reaches the same onMenuClick as the menu button but leaves the dot
            // and icon alone.
            case R.id.rl_menu_done:
                this.toolbarListener.onMenuClick();
                return;
            case R.id.rl_multiwindow:
                this.toolbarListener.onMultiWindowClick();
                return;
            default:
                return;
        }
    }

    /**
     * The shown flag is set at once, not when the animation ends.
     */
    @Override
    public final void restoreAnimated() {
        Animation showAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.toolbar_bottom_out);
        this.bottomToolbar.startAnimation(showAnimation);
        this.bottomToolbar.setVisibility(View.VISIBLE);
        this.bottomToolbarShown = true;
    }

    @Override
    public final void restoreImmediate() {
        this.bottomToolbar.setVisibility(View.VISIBLE);
        this.bottomToolbarShown = true;
    }

    @Override
    public final void onExit() {
        this.bottomToolbar.setVisibility(View.GONE);
        this.bottomToolbarShown = false;
    }

    /**
     * The bar stays visible and bottomToolbarShown stays true until BottomToolbarHideListener runs
     * at the animation's end, so isActive returns false while the animation plays.
     */
    @Override
    public final void onEnter() {
        Animation hideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.toolbar_bottom_in);
        this.bottomToolbar.startAnimation(hideAnimation);
        hideAnimation.setAnimationListener(new BottomToolbarHideListener(this));
    }

    @Override
    public final boolean isActive() {
        return !this.bottomToolbarShown;
    }

    public final void updatePrivacyIcon(boolean privacyMode) {
        if (privacyMode) {
            this.multiWindowIcon.setBackgroundResource(R.drawable.toolbar_multiwindow_privacy_selector);
        } else {
            this.multiWindowIcon.setBackgroundResource(R.drawable.toolbar_multiwindow_selector);
        }
    }

    public final void setDotVisible(boolean visible) {
        if (visible) {
            this.toolbarDot.setVisibility(View.VISIBLE);
        } else {
            this.toolbarDot.setVisibility(View.GONE);
        }
    }

    /**
     * With isMenuVisible true, back and forward each follow their own flag and close is hidden.
     * Otherwise back is always enabled, forward follows its flag, and close replaces back only
     * when menu and backward are both false; for example (false, true, false, false) enables
     * forward and shows close instead of back.
     */
    public final void updateNavEnabled(boolean isMenuVisible, boolean forward, boolean backward, boolean menu) {
        if (isMenuVisible) {
            setCloseMode(false);
            if (backward) {
                this.backwardBtn.setEnabled(true);
                this.rlBackward.setEnabled(true);
            } else {
                this.backwardBtn.setEnabled(false);
                this.rlBackward.setEnabled(false);
            }
            if (forward) {
                this.forwardBtn.setEnabled(true);
                this.rlForward.setEnabled(true);
                return;
            }
            this.forwardBtn.setEnabled(false);
            this.rlForward.setEnabled(false);
            return;
        }
        this.backwardBtn.setEnabled(true);
        this.rlBackward.setEnabled(true);
        if (forward) {
            this.forwardBtn.setEnabled(true);
            this.rlForward.setEnabled(true);
        } else {
            this.forwardBtn.setEnabled(false);
            this.rlForward.setEnabled(false);
        }
        if (menu || backward) {
            setCloseMode(false);
        } else {
            setCloseMode(true);
        }
    }

    /**
     * The close and back areas are mutually exclusive: after each call exactly one of them is
     * visible.
     */
    private void setCloseMode(boolean close) {
        if (close) {
            this.rlCloseWindow.setVisibility(View.VISIBLE);
            this.rlBackward.setVisibility(View.GONE);
            return;
        }
        this.rlCloseWindow.setVisibility(View.GONE);
        this.rlBackward.setVisibility(View.VISIBLE);
    }
}
