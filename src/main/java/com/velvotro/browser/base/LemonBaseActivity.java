/*
 * Base activity for the app's screens. It keeps a HomeKeyWatcher active between resume and pause,
 * wired to BookmarkSyncCallback so that pressing Home can start a bookmark sync. It also records
 * when landscape orientation began, clearing that record on return to portrait and on destroy.
 * Most other lifecycle methods only delegate to the superclass.
 */
package com.velvotro.browser.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.velvotro.browser.bookmark.HomeKeyWatcher;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public abstract class LemonBaseActivity extends RxFragmentActivity {
    private String brandName = "lemon";
    protected String className = getClass().getSimpleName();
    /**
     * Zero means the activity is not currently timing a landscape period; otherwise it holds the
     * time in milliseconds when landscape began.
     */
    private long landscapeStartTime = 0;

    /**
     * Replaced by a new watcher on every onResume. onPause unregisters it, which relies on
     * onResume having run first, as the Android lifecycle ensures.
     */
    private HomeKeyWatcher bookmarkSyncHelper;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts timing at creation if the activity opens already in landscape, so a later
        // rotation to portrait measures from here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeStartTime = System.currentTimeMillis();
        } else {
            landscapeStartTime = 0;
        }

    }

    @Override
    public View onCreateView(String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh watcher is built on each resume because the one from the previous resume was
        // unregistered in onPause.
        bookmarkSyncHelper = new HomeKeyWatcher(this);
        bookmarkSyncHelper.setListener(new BookmarkSyncCallback(this));
        bookmarkSyncHelper.register();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeStartTime = System.currentTimeMillis();
        } else {
            // Portrait only computes an elapsed time when a landscape start was recorded. Either
            // way it resets to zero, so a repeated portrait change does nothing.
            if (landscapeStartTime > 0) {
                long time = System.currentTimeMillis() - landscapeStartTime;

            }
            landscapeStartTime = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception raised while restoring saved state is swallowed, so the activity continues
        // with whatever state the superclass managed to restore.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Stops listening for Home before the superclass pause runs, so no sync is started while
        // the activity is paused.
        bookmarkSyncHelper.unregister();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Same elapsed-time check as on a rotation to portrait, for an activity destroyed while
        // still in landscape.
        if (landscapeStartTime > 0) {
            long time = System.currentTimeMillis() - landscapeStartTime;

        }
        landscapeStartTime = 0;

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
