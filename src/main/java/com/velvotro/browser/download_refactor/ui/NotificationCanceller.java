/*
 * Cancels the system notification for each given download id, turning every id into a notification
 * id with TaskInfoView.toNotificationId.
 */
package com.velvotro.browser.download_refactor.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.velvotro.browser.JuziApp;

final class NotificationCanceller implements Runnable{

    final long[] ids;

    NotificationCanceller(long[] ids){
        this.ids = ids;
    }

    @Override
    public void run() {
        int notificationId;
        NotificationManager nm = (NotificationManager) JuziApp.getInstance().getApplicationContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // An empty array cancels nothing.
        for(int i=0;i<ids.length;++i){
            notificationId = TaskInfoView.toNotificationId(ids[i]);
            nm.cancel(notificationId);
        }
        
    }
    
}
