package com.velvotro.browser.push.feedback;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.push.RequestCodeGenerator;

/**
 * If the overlay is still showing after displayDuration, this replaces it with a status bar
 * notification and increments the stored count.
 */
final class FeedbackDismissTask implements Runnable {
    final FeedbackNotifier notifier;
    final Context context;
    final String tips;
    final String fbLink;
    /** The overlay this task was posted for; a later push's overlay is left to its own task. */
    final View view;

    FeedbackDismissTask(FeedbackNotifier feedbackNotifier, Context context, String tips, String fb_link) {
        notifier = feedbackNotifier;
        this.context = context;
        this.tips = tips;
        fbLink = fb_link;
        view = feedbackNotifier.notifyView;
    }

    @Override
    public final void run() {

        // If a tap, a swipe or a later push already removed the overlay, nothing is posted and the
        // count is unchanged.
        if (notifier.windowManager != null && notifier.notifyView == view && notifier.isShowing) {
            notifier.windowManager.removeView(notifier.notifyView);
            notifier.isShowing = false;
            Intent noti = new Intent(context, BrowserActivity
                    .class);
            noti.setAction("com.velvotro.browser.action_click_fb_notification");
            noti.putExtra("fb_link", fbLink);
            noti.putExtra("FB_NOTIFY_MEG_NUMBER", "FB_NOTIFY_MEG_NUMBER");
            // A fresh request code per call gives each notification its own PendingIntent, so
            // every notification keeps its own fb_link.
            PendingIntent pd = PendingIntent.getActivity(JuziApp.getInstance()
                    .getApplicationContext(), RequestCodeGenerator.getInstance().nextCode(), noti,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder
                    .setSmallIcon(R.drawable.fb_notify_logo_vc)
                    .setContentTitle(context.getString(R.string.fb_notify_title))//设置通知栏标题
                    .setContentText(tips);
            mBuilder.setAutoCancel(true);//FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除。
            mBuilder.setSound(defaultSoundUri);//设置通知声音
            mBuilder.setContentIntent(pd);
            Notification notification = mBuilder.build();
            NotificationManager manager = (NotificationManager) JuziApp
                    .getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // A fresh id per call makes notifications stack instead of replacing each other.
            manager.notify(RequestCodeGenerator.getInstance().nextCode(), notification);
            int num = AppConfig.getInstance().getFbNotifyMessageNumber();
            num++;
            AppConfig.getInstance().setFbNotifyMessageNumber(num);
        }

    }
}
