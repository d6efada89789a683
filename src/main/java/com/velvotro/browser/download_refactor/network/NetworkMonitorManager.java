/*
 * Passes connectivity events on to any number of registered MonitorCallbacks. init builds a
 * ConnectivityMonitor whose messages go to a MonitorHandler on the given handler's looper, with
 * this manager as that handler's callback. Each event therefore arrives here on that looper and is
 * forwarded to every non-null registered callback. Each forwarding method wraps its loop in
 * beginIteration and endIteration on the DeferredRemovalList.
 */
package com.velvotro.browser.download_refactor.network;

import android.content.Context;
import android.os.Handler;

import com.velvotro.browser.download_refactor.util.DeferredRemovalList;

public final class NetworkMonitorManager implements MonitorHandler.MonitorCallback {

    private DeferredRemovalList<MonitorHandler.MonitorCallback> callbacks;
    private ConnectivityMonitor monitor;

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances that share nothing with this one.
     */
    private static NetworkMonitorManager instance;
    public static NetworkMonitorManager getInstance() {
        if (null == instance) {
            instance = new NetworkMonitorManager();
        }
        return instance;
    }

    public NetworkMonitorManager() {
        this.callbacks = new DeferredRemovalList<MonitorHandler.MonitorCallback>();
    }

    /**
     * Only the looper of handler is used. Each call builds and registers a new monitor and
     * receiver.
     */
    public final void init(Context context, Handler handler) {
        this.monitor = new ConnectivityMonitor(context, new MonitorHandler(handler.getLooper(), context, this));
        this.monitor.register();
    }

    /**
     * Null callbacks are dropped before they reach the list.
     */
    public final void addCallback(MonitorHandler.MonitorCallback callback) {
        if (null == callback) {
            return;
        }
        this.callbacks.add(callback);
    }

    @Override
    public final void onNetworkLost() {
        // endIteration sits in finally so it still runs when a callback throws, which keeps it
        // paired with beginIteration; the other four forwarding methods follow the same pattern.
        this.callbacks.beginIteration();
        try {
            for (MonitorHandler.MonitorCallback callback : this.callbacks) {
                if (null != callback) {
                    callback.onNetworkLost();
                }
            }
        } finally {
            this.callbacks.endIteration();
        }
    }

    @Override
    public final void onNetworkSwitched() {
        this.callbacks.beginIteration();
        try {
            for (MonitorHandler.MonitorCallback callback : this.callbacks) {
                if (null != callback) {
                    callback.onNetworkSwitched();
                }
            }
        } finally {
            this.callbacks.endIteration();
        }
    }

    @Override
    public final void onWifiConnected() {
        this.callbacks.beginIteration();
        try {
            for (MonitorHandler.MonitorCallback callback : this.callbacks) {
                if (null != callback) {
                    callback.onWifiConnected();
                }
            }
        } finally {
            this.callbacks.endIteration();
        }
    }

    @Override
    public final void onMobileConnected() {
        this.callbacks.beginIteration();
        try {
            for (MonitorHandler.MonitorCallback callback : this.callbacks) {
                if (null != callback) {
                    callback.onMobileConnected();
                }
            }
        } finally {
            this.callbacks.endIteration();
        }
    }

    @Override
    public final void onDisconnected() {
        this.callbacks.beginIteration();
        try {
            for (MonitorHandler.MonitorCallback callback : this.callbacks) {
                if (null != callback) {
                    callback.onDisconnected();
                }
            }
        } finally {
            this.callbacks.endIteration();
        }
    }
}
