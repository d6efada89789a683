/*
 * Receiver for a CustomVideoView that reacts to connectivity changes and battery updates. On a
 * connectivity change it reads the network type. While the player is not shown, it only swaps the
 * network icon; while shown, it passes the type to updateNetworkType. Battery broadcasts pass
 * their level to updateBatteryIcon.
 */
package com.velvotro.browser.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.velvotro.browser.R;
import com.velvotro.browser.library.util.NetworkUtils;

final class VideoStatusReceiver extends BroadcastReceiver {

    final CustomVideoView videoView;

    VideoStatusReceiver(CustomVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts a null action, which then matches neither branch and is
        // ignored.
        if (TextUtils.equals(action,
                ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netType = NetworkUtils.getNetworkType(videoView
                    .getContext());
            if (!videoView.isShown()) {
                // Type 1 gets the Wi-Fi icon, and every other type, 0 included, gets the mobile
                // icon.
                if (1 == netType) {
                    videoView.netTypeIcon
                            .setImageResource(R.drawable.icon_wifi);
                } else {
                    videoView.netTypeIcon
                            .setImageResource(R.drawable.icon_gprs);
                }

                return;
            }

            CustomVideoView.updateNetworkType(videoView, netType);
        } else if (TextUtils.equals(
                action, Intent.ACTION_BATTERY_CHANGED)) {
            // A broadcast without the level extra is reported as 0.
            int percentage = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            CustomVideoView.updateBatteryIcon(videoView, percentage);
        }
    }
}
