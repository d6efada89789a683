/*
 * Standalone activity that plays one local file, given by the fileName and filePath intent extras,
 * in a fullscreen, sensor-landscape CustomVideoView. onPause pauses playback and stores the
 * position. onResume, if the player is shown, reapplies fullscreen and landscape and seeks back to
 * that position after a delay.
 */
package com.velvotro.browser.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velvotro.browser.R;
import com.velvotro.browser.utils.WindowUtils;

public class VideoActivity extends Activity {

    private CustomVideoView mVideoView;
    private int savedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature must be set before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video);

        Intent intent = getIntent();
        // getStringExtra returns null for any extra the intent does not carry.
        String filename = intent.getStringExtra("fileName");
        String filepath = intent.getStringExtra("filePath");

        mVideoView = (CustomVideoView) findViewById(R.id.custom_videoview);
        mVideoView.bindViews();
        WindowUtils.setFullScreen(this, true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        mVideoView.playLocalVideo(filepath, filename);
        mVideoView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShown is false when the player or any ancestor is not visible, and then nothing is
        // restored.
        if (mVideoView.isShown()) {
            WindowUtils.setFullScreen(this, true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mVideoView.seekDelayed(savedPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Pausing first means the position read next is the one where playback actually
            // stopped.
            mVideoView.pauseAndSave();
            savedPosition = mVideoView.getCurrentPosition();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
