/*
 * Shows a full-screen, zoomable preview of the image file named by the "image_path" intent extra
 * and makes what the preview shows the device wallpaper. A tap on the set button shows a loading
 * dialog and posts SetWallpaperTask to the IO thread. The task passes the view's drawing cache to
 * WallpaperManager and reports to the handler with message 1 on success or 0 on IOException. The
 * volatile isSettingWallpaper flag is shared by the UI thread and that task, so taps start at most
 * one task at a time. onDestroy drops queued handler messages and recycles the decoded bitmap.
 */
package com.velvotro.browser.download;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvotro.browser.R;
import com.velvotro.browser.base.LemonBaseActivity;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.ThreadManager;
import com.velvotro.browser.utils.BitmapUtils;
import com.velvotro.browser.utils.CustomToastDialog;
import com.velvotro.browser.utils.LoadingDialog;
import com.velvotro.browser.utils.WindowUtils;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public class SetWallpaperActivity extends LemonBaseActivity implements View.OnClickListener {
    private static final String TAG = SetWallpaperActivity.class.getSimpleName();
    private String imagePath;
    private PhotoView photoView;
    LoadingDialog loadingDialog;
    CustomToastDialog messageToast;
    private Bitmap wallpaperBitmap;
    /**
     * Volatile because the UI thread sets it and SetWallpaperTask clears it on the IO thread, so
     * each thread sees the other's write.
     */
    private volatile boolean isSettingWallpaper = false;
    private Handler handler = new SetWallpaperHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_wallpaper);
        findViewById(R.id.wallpaper_back).setOnClickListener(this);
        findViewById(R.id.wallpaper_set).setOnClickListener(this);

        View titleBar = findViewById(R.id.wallpaper_title_bar);
        View button = findViewById(R.id.wallpaper_set);
        photoView = findViewById(R.id.wallpaper_image);

        photoView.setAdjustViewBounds(true);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setZoomable(true);
        photoView.setOnViewTapListener(new ToggleViewsVisibilityListener(this, titleBar, button));

        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("image_path");
        }

        if (imagePath != null) {
            // The height target adds the navigation bar height, so a device without one (height 0)
            // decodes against AppEnv.pendingCountB alone.
            wallpaperBitmap = BitmapUtils.decodeSampledFile(imagePath, AppEnv.pendingCountC, AppEnv.pendingCountB + getNavigationBarHeight());
            photoView.setImageBitmap(wallpaperBitmap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
       WindowUtils.setFullScreen(this,true);
    }

    private int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        try {
            Resources res = getResources();
            // getIdentifier returns 0 when the platform has no such dimen;
            // getDimensionPixelSize(0) then throws, the catch swallows it, and the method returns
            // 0.
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = res.getDimensionPixelSize(resourceId);
        } catch (Exception e) {}
        return navigationBarHeight;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallpaper_set:
                // Taps are ignored while a set task is pending or running.
                if (isSettingWallpaper) {
                    return;
                }
                // Set on the UI thread before the task is posted, so a second tap that comes
                // before the IO thread starts the task is ignored as well.
                isSettingWallpaper = true;
                if (loadingDialog  == null){
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.show();
                ThreadManager.postIo(new SetWallpaperTask());
                break;
            case R.id.wallpaper_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The default onBackPressed ends by calling finish, so this slide animation plays for the
        // back key as well as for the back button.
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private final class SetWallpaperTask implements Runnable {

        private SetWallpaperTask() {
        }

        @Override
        public final void run() {
            isSettingWallpaper = true;
            WallpaperManager manager = WallpaperManager.getInstance(getApplicationContext());
            try {
                // What is set is the view's rendered drawing cache, not wallpaperBitmap itself.
                manager.setBitmap(photoView.getDrawingCache());
                handler.sendEmptyMessage(1);
            } catch (IOException e) {
                handler.sendEmptyMessage(0);
            } finally {
                // Cleared in finally, so the user can tap again after a failed attempt as well as
                // after a successful one.
                isSettingWallpaper = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every queued message, so a result that is already posted is not
        // handled after destroy.
        handler.removeCallbacksAndMessages(null);
        // Nulled after recycling so it is not recycled again.
        if (wallpaperBitmap != null) {
            wallpaperBitmap.recycle();
            wallpaperBitmap = null;
        }
    }

    static void dismissLoadingDialog(SetWallpaperActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    /**
     * The toast is built once with a 1500 ms delay and then reused; a later message only replaces
     * the text and calls show only when the toast is not already visible.
     */
    static void showMessage(SetWallpaperActivity activity, String message) {
        if (activity.messageToast == null) {
            activity.messageToast = new CustomToastDialog(activity);
            activity.messageToast.setDelayMillis(1500);
        }
        activity.messageToast.setTipText(message);
        if (!activity.messageToast.isShowing()) {
            activity.messageToast.show();
        }
    }
}
