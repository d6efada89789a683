/*
 * Runs full screen mode for the browser activity. Tapping the full screen button hides the bars
 * through two GestureListeners, and execute brings them back. init must run before any other
 * method, because it binds the button, progress view, listeners and search bar and registers this
 * object for setting changes. The hidden flag tracks whether the bars are down. fullScreenEnabled
 * follows the ENABLE_FULL_SCREEN setting, and execute restores bars only when both are true.
 */
package com.velvotro.browser.view;

import android.app.Activity;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.Action;
import com.velvotro.browser.callback.GestureListener;
import com.velvotro.browser.callback.SettingChangeListener;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;

public final class FullScreenController implements View.OnClickListener, SettingChangeListener, Action {
    Activity activity;
    FullScreenButton fullScreenButton;
    private GestureListener primaryListener;
    private GestureListener secondaryListener;
    private boolean hidden;
    boolean fullScreenEnabled;
    private View progressView;
    private SearchPageBar searchBar;

    public FullScreenController(Activity a) {
        activity = a;
    }

    /**
     * The button is hidden at once when disabled, while the runnable posted 100 ms later sets its
     * margins and shows it only if fullScreenEnabled is still true then.
     */
    public void init(GestureListener activeListener, GestureListener inactiveListener, SearchPageBar searchPageBar) {
        primaryListener = activeListener;
        secondaryListener = inactiveListener;
        searchBar = searchPageBar;
        fullScreenButton = (FullScreenButton) activity.findViewById(R.id.full_screen_btn);
        fullScreenButton.setOnClickListener(this);
        progressView = activity.findViewById(R.id.fullscreen_progress);
        AppConfig cfg = AppConfig.getInstance();
        fullScreenEnabled = cfg.isFullScreen();
        ThreadManager.postMainDelayed(new FullScreenPositionRunnable(this), 100);
        if (!fullScreenEnabled) {
            fullScreenButton.setVisibility(View.GONE);
            hidden = true;
        } else {
            hidden = false;
        }
        cfg.addListener(this);
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE hides the progress view but keeps its layout space.
        hideBars(true);
        progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * animated picks onEnter, otherwise onExit, on the primary listener. An active search bar is
     * closed instead of entering the secondary listener, so the secondary bar stays as it was.
     */
    public void hideBars(boolean animated) {
        if (animated) {
            primaryListener.onEnter();
        } else {
            primaryListener.onExit();
        }
        if (searchBar.isSearchActive()) {
            searchBar.hideSearchBar();
        } else {
            secondaryListener.onEnter();
        }
        fullScreenButton.setVisibility(View.GONE);
        hidden = true;
    }

    /**
     * Only listeners reporting isActive are restored. The secondary one is always restored with
     * animation, whatever the argument.
     */
    public void showBars(boolean animated) {
        if (primaryListener.isActive()) {
            if (animated) {
                primaryListener.restoreAnimated();
            } else {
                primaryListener.restoreImmediate();
            }
        }
        if (secondaryListener.isActive()) {
            secondaryListener.restoreAnimated();
        }
        fullScreenButton.setVisibility(View.VISIBLE);
        hidden = false;
    }

    @Override
    public void execute() {
        if (fullScreenEnabled) {
            if (hidden) {
                showBars(true);
            }
        }
    }

    /**
     * Uses the same margin formula as the init runnable but leaves the button's visibility
     * unchanged.
     */
    public void updateButtonPosition() {
        ThreadManager.postMainDelayed(new ButtonPositionRunnable(this), 100);
    }

    @Override
    public void onSettingChanged(String key, boolean value) {
        if (key.equals("ENABLE_FULL_SCREEN")) {
            fullScreenEnabled = value;
        }
    }

    @Override
    public void onSettingChanged(String key, int value) {

    }

    @Override
    public void onSettingChanged(String key, String value) {

    }
}
