/*
 * Tracks whether ethernet, Wi-Fi and mobile data are connected, and turns connectivity broadcasts
 * into numbered messages on a handler. register first fills the three flags and the type, subtype
 * and detail strings from NetworkUtils, then starts listening for CONNECTIVITY_CHANGE. On each
 * broadcast the receiver copies the old flags, refreshes state, compares old with new, and sends a
 * what code only when the kind of link changes. The flags are AtomicBooleans, and the three
 * strings are written only while holding lock.
 */
package com.velvotro.browser.download_refactor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

final class ConnectivityMonitor {
    private Context context;
    private Handler handler;
    private BroadcastReceiver receiver;
    /**
     * Guards typeName, subtypeName and detail as a group, so the three strings are written and
     * read together.
     */
    private final Object lock;
    private AtomicBoolean ethernetConnected;
    private AtomicBoolean wifiConnected;
    private AtomicBoolean mobileConnected;
    private String typeName;
    private String subtypeName;
    private String detail;
    private IntentFilter filter;


    public ConnectivityMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.lock = new Object();

        this.ethernetConnected = new AtomicBoolean(false);
        this.wifiConnected = new AtomicBoolean(false);
        this.mobileConnected = new AtomicBoolean(false);

        // Only CONNECTIVITY_CHANGE is matched, and onReceive checks the action again before
        // acting.
        this.filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

    }

    /**
     * Refreshing before registering gives onReceive a baseline, so the first broadcast is compared
     * against the state at registration instead of the all-false starting flags.
     */
    public final void register() {
        refreshState();
        receiver = new ConnectivityReceiver();
        context.registerReceiver(receiver, filter);
    }

    /**
     * With a null context every flag becomes false and the strings become empty, so onReceive then
     * sends 100.
     */
    private void refreshState() {
        if (context == null) {
            this.ethernetConnected.set(false);
            this.wifiConnected.set(false);
            this.mobileConnected.set(false);

            synchronized (this.lock) {
                this.typeName = "";
                this.subtypeName = "";
                this.detail = "";
            }
            return;
        }
        NetworkInfo ethernet = NetworkUtils.getEthernetInfo(context);
        this.ethernetConnected.set(NetworkUtils.isConnected(ethernet));

        NetworkInfo wifi = NetworkUtils.getWifiInfo(context);
        this.wifiConnected.set(NetworkUtils.isConnected(wifi));

        NetworkInfo mobile = NetworkUtils.getMobileInfo(context);
        this.mobileConnected.set(NetworkUtils.isConnected(mobile));

        // Details come from the highest-priority connected link: ethernet first, then Wi-Fi, then
        // mobile; when none is connected the strings are cleared. For example, if Wi-Fi and mobile
        // are both up, the Wi-Fi type name is recorded.
        if (this.ethernetConnected.get()) {
            updateInfo(ethernet);
        } else if (this.wifiConnected.get()) {
            updateInfo(wifi);
        } else if (this.mobileConnected.get()) {
            updateInfo(mobile);
        } else {
            updateInfo(null);
        }

        synchronized (lock) {
            new StringBuilder().append("ConnectivityMonitor.onReceive(")
                    .append(this.typeName)
                    .append(", ").append(subtypeName)
                    .append(", ").append(detail).append("), ")
                    .append("ethernet: ").append(this.ethernetConnected.get())
                    .append(", wifi: ").append(this.wifiConnected.get())
                    .append(", mobile: ").append(this.mobileConnected.get());
        }
    }

    /**
     * Reads the type name, the subtype name and a NetworkUtils description from the chosen
     * NetworkInfo and stores each one, turning null or empty values into an empty string, so the
     * three fields are never null after this call.
     */
    private void updateInfo(NetworkInfo networkInfo) {

        String typeName = null;
        String subtypeName = null;
        String detail = null;

        if (null != networkInfo) {
            typeName = networkInfo.getTypeName();
            subtypeName = networkInfo.getSubtypeName();
            detail = NetworkUtils.describe(networkInfo.getType(), networkInfo.getSubtype());
        }

        synchronized (this.lock) {
            if (TextUtils.isEmpty(typeName)) {
                this.typeName = "";
            } else {
                this.typeName = typeName;
            }
            if (TextUtils.isEmpty(subtypeName)) {
                this.subtypeName = "";
            } else {
                this.subtypeName = subtypeName;
            }
            if (TextUtils.isEmpty(detail)) {
                this.detail = "";
            } else {
                this.detail = detail;
            }
        }
    }


    /**
     * Registered by register; it only posts what codes to the handler and leaves all callback work
     * to that handler's looper.
     */
    private final class ConnectivityReceiver extends BroadcastReceiver {

        private ConnectivityReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Without a handler there is nowhere to send codes, so the broadcast is ignored and
            // state is not refreshed.
            if (null == handler) {
                return;
            }

            String action = intent.getAction();
            if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                return;
            }

            // The old flags must be read before refreshState overwrites them, because the
            // comparison below needs both snapshots.
            boolean oldEthernetConnected = ethernetConnected.get();
            boolean oldWifiConnected = wifiConnected.get();
            boolean oldMobileConnected = mobileConnected.get();

            refreshState();

            // Ethernet and Wi-Fi are treated as one class. For example, going from mobile only to
            // Wi-Fi sends 101, going from nothing to ethernet sends 102, and a change from Wi-Fi
            // to ethernet sends nothing.
            if (ethernetConnected.get() || wifiConnected.get()) {

                if (oldEthernetConnected || oldWifiConnected) {
                    // 之前有网络,当前仍有网络，发生网络切换
                } else if (oldMobileConnected) {
                    // 之前是移动网络，当前是链接wifi或者以太网
                    Message.obtain(handler, 101).sendToTarget();
                } else {
                    // 以前是没有网络，现在链接上wifi或者以太网
                    Message.obtain(handler, 102).sendToTarget();
                }

            } else if (mobileConnected.get()) {

                // Mobile is now the only link: coming from ethernet or Wi-Fi sends 103, coming
                // from nothing sends 104, and staying on mobile sends nothing.
                if (oldEthernetConnected || oldWifiConnected) {
                    // 之前是wifi或者以太网现在切换至移动网络
                    Message.obtain(handler, 103).sendToTarget();
                } else if (oldMobileConnected) {
                    // 之前是移动网络，当前仍然是移动网络，并未切换

                } else {
                    // 之前是没有网络，现在链接成功移动网络
                    Message.obtain(handler, 104).sendToTarget();
                }
            } else {
                // Having no link at all sends 100 on every such broadcast, even when the old flags
                // were already all false.
                Message.obtain(handler, 100).sendToTarget();
            }
        }
    }
}
