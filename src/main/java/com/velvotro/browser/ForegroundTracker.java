/*
 * Tracks whether any activity is visible by counting starts and stops in JuziApp.activityCount,
 * and reports only the empty-to-visible and visible-to-empty transitions to AppConfig.
 */
package com.velvotro.browser;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velvotro.browser.manager.AppConfig;

final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    final JuziApp app;

    ForegroundTracker(JuziApp app) {
        this.app = app;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Example: A starts (0 to 1, foreground), B starts (2), A stops (1), B stops (0,
        // background).
        if (app.activityCount == 0) {
            AppConfig.getInstance().setAppForeground(true);
        }
        app.activityCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        app.activityCount--;
        if (app.activityCount == 0) {
            AppConfig.getInstance().setAppForeground(false);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
