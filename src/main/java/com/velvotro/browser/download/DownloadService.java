/*
 * Runs a started service that is never bound. Each start command goes to the IO thread as a
 * DownloadIntentRunnable. While the service exists it listens for "action.file.count.changed"
 * broadcasts and refreshes media counts. The receiver is registered in onCreate and unregistered
 * in onDestroy, so it lives exactly as long as the service. The nested GrayInnerService only
 * enters the foreground, leaves it and stops itself.
 */
package com.velvotro.browser.download;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.MediaCounter;

public class DownloadService extends Service {

    String TAG = "DownloadService";

    private FileCountReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new FileCountReceiver();
        IntentFilter intentFilter = new IntentFilter("action.file.count.changed");
        registerReceiver(receiver, intentFilter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handled off the main thread. START_NOT_STICKY means the system does not
        // restart the service after killing it unless new start intents are pending.
        ThreadManager.postIo(new DownloadIntentRunnable(this, intent));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    final class FileCountReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The changedType value "all" recounts every media type through MediaCounter. Any
            // other value, including a missing extra (null), is forwarded to AppConfig as a single
            // changed type.
            if (intent.getAction().equals("action.file.count.changed")) {
                String type = intent.getStringExtra("changedType");
                if ("all".equals(type)) {
                    MediaCounter.getMediaCounts(DownloadService.this);
                } else {
                    AppConfig.getInstance().notifyFileCountChanged(type);
                }
            }
        }
    }

    public static class GrayInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with notification id 1001 and a blank Notification, then at
            // once removes that notification and stops itself. The base Service result is
            // returned.
            startForeground(1001, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


}
