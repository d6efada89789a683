/*
 * Runs on the looper it is built with and turns message codes into MonitorCallback calls or toast
 * messages. Codes 100 to 104 each call the one callback method paired with them in the switch,
 * while 107, 202 and 203 show a string resource through ToastManager; any other code is ignored.
 */
package com.velvotro.browser.download_refactor.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.ToastManager;

public final class MonitorHandler extends Handler {

    /**
     * Receives one call for each connectivity code that MonitorHandler handles.
     */
    public interface MonitorCallback {
        public abstract void onDisconnected();

        public abstract void onMobileConnected();

        public abstract void onWifiConnected();

        public abstract void onNetworkSwitched();

        public abstract void onNetworkLost();
    }


    private Context context;
    private MonitorCallback callback;

    public MonitorHandler(Looper looper, Context context, MonitorCallback callback) {
        super(looper);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null callback drops every message, including the toast codes, because this check comes
        // before the switch.
        if (null == this.callback) {
            return;
        }

        int what = msg.what;
        switch (what) {
            case 100:
                this.callback.onDisconnected();
                return;
            case 101:
                this.callback.onMobileConnected();
                return;
            case 102:
                this.callback.onWifiConnected();
                return;
            case 103:
                this.callback.onNetworkSwitched();
                return;
            case 104:
                this.callback.onNetworkLost();
                return;
            // These toast codes need no callback, and ConnectivityMonitor does not send any of
            // them.
            case 107:
                ToastManager.getInstance().showTextRes(R.string.s_download_text_interrupted);
                return;
            case 202:
                ToastManager.getInstance().showTextRes(R.string.error_available_space);
                return;
            case 203:
                ToastManager.getInstance().showTextRes(R.string.s_download_text_auto_start_hint);
                return;
            default:
                return;
        }
    }
}
