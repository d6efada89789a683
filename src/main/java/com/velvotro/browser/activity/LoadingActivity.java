/*
 * Full-screen loading screen with an endlessly spinning icon. It lives only while in the
 * foreground and closes itself either on pause or when the download dialog broadcast arrives. The
 * receiver is registered in onCreate and unregistered in onDestroy, and the animator is built in
 * onCreate, started in onResume and cancelled in onDestroy.
 */
package com.velvotro.browser.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;

public class LoadingActivity extends Activity {
    private int state = -1;
    private TextView descriptionView;
    private ObjectAnimator rotationAnimator;
    private MyReceiver receiver;
    public class MyReceiver extends BroadcastReceiver{
        private final String className = getClass().getName();
        @Override
        public void onReceive(Context context, Intent intent) {
            new StringBuilder("receive broad dialog: ").append(intent.getAction());
            LoadingActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feed_back);
        IntentFilter intentFilter = new IntentFilter();
        // A broadcast with this action makes MyReceiver finish the screen. The maximum priority
        // puts this receiver first among ordered receivers.
        intentFilter.addAction("broad.download.show.dialog");
        intentFilter.setPriority(Integer.MAX_VALUE);
        receiver=new MyReceiver();
        registerReceiver(receiver,intentFilter);
        descriptionView = (TextView) findViewById(R.id.description);

        descriptionView.setText(getResources().getString(R.string.loading));
        ImageView icon = (ImageView) findViewById(R.id.icon_dialog);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.login_loading));
        // Each turn takes 700 ms at constant speed and restarts from 0 degrees indefinitely, until
        // onDestroy cancels it.
        rotationAnimator = ObjectAnimator.ofFloat(icon, "rotation", 0f, 360f);
        rotationAnimator.setDuration(700);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rotationAnimator != null) {
            rotationAnimator.start();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground finishes the screen, so it is never returned to.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The spin and the receiver end with the screen.
        rotationAnimator.cancel();
        unregisterReceiver(receiver);
    }
}
