/*
 * Process-wide holder for browser callback listeners, reached through a lazily created singleton.
 * Setters store a listener and getters return it; tabListener has a setter but no getter.
 * clearListeners tears the state down and resets the singleton, so the next getInstance call
 * creates a fresh registry with every listener null.
 */
package com.velvotro.browser.manager;

import android.view.View;

import com.velvotro.browser.callback.DownloadInfoListener;
import com.velvotro.browser.callback.FullscreenListener;
import com.velvotro.browser.callback.PositionListener;
import com.velvotro.browser.callback.TabUrlListener;
import com.velvotro.browser.callback.WebViewEventListener;

public class BrowserListenerRegistry {
    private DownloadInfoListener pageListener;
    private FullscreenListener menuListener;
    private WebViewEventListener downloadListener;
    private TabUrlListener tabListener;
    private static BrowserListenerRegistry instance = null;
    private View.OnLongClickListener longClickListener;
    private PositionListener dialogListener;

    private BrowserListenerRegistry() {
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once an instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static BrowserListenerRegistry getInstance() {
        if (instance == null) {
            synchronized(BrowserListenerRegistry.class) {
                if (instance == null) {
                    instance = new BrowserListenerRegistry();
                }
            }
        }

        return instance;
    }

    public final void setTabListener(TabUrlListener listener) {
        this.tabListener = listener;
    }

    public final void setPageListener(DownloadInfoListener listener) {
        this.pageListener = listener;
    }

    public final void setDownloadListener(WebViewEventListener listener) {
        this.downloadListener = listener;
    }

    public final void setMenuListener(FullscreenListener listener) {
        this.menuListener = listener;
    }

    public final void setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public final void setDialogListener(PositionListener listener) {
        this.dialogListener = listener;
    }

    public final DownloadInfoListener getPageListener() {
        return this.pageListener;
    }

    public final FullscreenListener getMenuListener() {
        return this.menuListener;
    }

    public final WebViewEventListener getDownloadListener() {
        return this.downloadListener;
    }

    public final View.OnLongClickListener getLongClickListener() {
        return this.longClickListener;
    }

    public final PositionListener getDialogListener() {
        return this.dialogListener;
    }

    /**
     * menuListener gets onRestore before it is dropped. longClickListener and dialogListener are
     * not nulled, so code still holding the old instance keeps seeing them, while the fresh
     * instance from getInstance starts without them.
     */
    public final void clearListeners() {
        this.tabListener = null;
        this.pageListener = null;
        this.downloadListener = null;
        if (this.menuListener != null) {
            this.menuListener.onRestore();
        }

        this.menuListener = null;
        instance = null;
    }
}
