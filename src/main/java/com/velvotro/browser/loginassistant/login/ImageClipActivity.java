/*
 * Lets the user crop a picture to the clip frame and hands the crop back to the caller as a file.
 * The picture's Uri arrives as the intent data and goes into the ClipViewLayout. On Done the
 * layout's bitmap is saved under LogoutActivity.TEMP_AVATAR_DIR and the file's Uri becomes the
 * result, while Cancel only finishes.
 */
package com.velvotro.browser.loginassistant.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.manager.AppConfig;
import com.velvotro.browser.utils.FileUtils;
import com.velvotro.browser.view.clipview.view.ClipViewLayout;

import java.io.File;

/**
 * Crops the picture given as the intent's data with the round clip frame. Done saves the crop in
 * the temp avatar folder and returns its file Uri as the result's data.
 */
public class ImageClipActivity extends LemonBaseActivity implements View.OnClickListener {

    ClipViewLayout clipViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_clip);
        clipViewLayout = (ClipViewLayout) findViewById(R.id.clip_view_layout);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(this);
        findViewById(R.id.btn_clip_done).setOnClickListener(this);
        // Without data the clip view is left empty, so Done finds no bitmap and returns no result.
        Uri uri = getIntent().getData();
        if (uri != null) {
            clipViewLayout.setImageSrc(uri);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_clip_done) {
            Bitmap bitmap = clipViewLayout.getClipBitmap();
            if (bitmap != null) {
                String name = AppConfig.getInstance().buildAvatarFileName(true);
                FileUtils.saveBitmap(bitmap, LogoutActivity.TEMP_AVATAR_DIR, name);
                File file = new File(LogoutActivity.TEMP_AVATAR_DIR, name);
                // The save reports no outcome, so the file is checked on disk; if it is missing
                // the result stays at the activity default, RESULT_CANCELED.
                if (file.isFile()) {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                }
            }
        }
        // Runs for both buttons, so Cancel and a failed Done close the screen without RESULT_OK.
        finish();
    }
}
