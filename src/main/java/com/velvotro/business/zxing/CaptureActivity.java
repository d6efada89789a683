/*
 * Runs the code-scanning screen: opening animations play over a camera preview, the camera opens
 * once the preview surface exists, and a CaptureHandler drives live decoding. Text can also come
 * from a picked photo, which is decoded on a worker thread and posted back to the main thread.
 * Both paths end in handleResultText, which opens web and stream links in a browser tab, hands
 * other text to a system viewer, and falls back to the on-screen result view. Back presses first
 * dismiss a shown result, then play the close animations, whose listeners finish the activity.
 */
package com.velvotro.business.zxing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velvotro.browser.R;
import com.velvotro.browser.callback.TextListener;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.view.LoadingDialog;
import com.velvotro.browser.view.QrResultView;
import com.velvotro.business.zxing.camera.CameraManager;
import com.velvotro.business.zxing.decoding.CaptureHandler;
import com.velvotro.business.zxing.decoding.ImagePathUtils;
import com.velvotro.business.zxing.decoding.InactivityTimer;
import com.velvotro.business.zxing.utils.QrDecoder;
import com.velvotro.business.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Null until initCamera opens the camera, and reset to null in onPause after it is stopped, so
     * every use checks for null first.
     */
    private CaptureHandler handler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
     * opening the camera at once or waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private boolean playBeep;
    /**
     * Both this and characterSet are reset to null on each resume before being passed to a new
     * CaptureHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private QrResultView resultView;
    private TextListener resultDelegate;
    private ViewfinderView viewfinderView;

    private final MediaPlayer.OnCompletionListener completionListener = new LoopCompletionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        final View topLogo = findViewById(R.id.qr_top_logo);
        final View bottomLogo = findViewById(R.id.qr_bottom_logo);

        Animation topLogoOpenAni = AnimationUtils.loadAnimation(this, R.anim.qr_top_open);
        topLogoOpenAni.setAnimationListener(new TopLogoOpenListener(this, topLogo));

        Animation bottomLogoOpenAni = AnimationUtils.loadAnimation(this, R.anim.qr_bottom_open);
        bottomLogoOpenAni.setAnimationListener(new BottomLogoOpenListener(this, bottomLogo));

        topLogo.startAnimation(topLogoOpenAni);
        bottomLogo.startAnimation(bottomLogoOpenAni);

        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.mo_scanner_viewfinder_view);

        resultView = (QrResultView) findViewById(R.id.text_result_view);
        // Receives the search, copy and return actions chosen in the result view.
        resultDelegate = new ResultActionHandler(this);
        resultView.setResultDelegate(resultDelegate);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * The animating flag makes back presses do nothing while a top logo animation runs, so the
     * close sequence cannot start twice or overlap the opening.
     */
    @Override
    public void onBackPressed() {
        if (resultView.isShown()) {
            resultView.setVisibility(View.GONE);
            if (handler != null) {
                // Dismissing a result restarts the camera preview so scanning continues instead of
                // closing the screen.
                handler.sendEmptyMessage(R.id.restart_preview);
            }
        } else if (!animating){
            if (handler != null) {
                // Decoding stops before the close animation so no new result arrives while the
                // screen is closing.
                handler.quitSynchronously();
            }

            final View topLogo = findViewById(R.id.qr_top_logo);
            final View bottomLogo = findViewById(R.id.qr_bottom_logo);

            Animation topLogoCloseAni = AnimationUtils.loadAnimation(this, R.anim.qr_top_close);
            topLogoCloseAni.setAnimationListener(new TopLogoCloseListener(this, topLogo));

            Animation bottomLogoCloseAni = AnimationUtils.loadAnimation(this, R.anim.qr_bottom_close);
            bottomLogoCloseAni.setAnimationListener(new BottomLogoCloseListener(this, bottomLogo));

            topLogo.startAnimation(topLogoCloseAni);
            bottomLogo.startAnimation(bottomLogoCloseAni);
        }
    }

    private LoadingDialog loadingDialog;
    /**
     * Shared with PhotoClickListener so this activity can recognise the photo picker's result.
     */
    static final int REQUEST_CODE_CHOOSE_PHOTO = 234;
    /**
     * Toggled only by FlashClickListener, together with the matching CameraManager call.
     */
    boolean flashOn = false;

    /**
     * Resolves the picked image to a file path, first from the media store DATA column, then
     * through ImagePathUtils when that column is null or the query yields no row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                // The loading dialog stays up until handleResultText hides it after the decode.
                showLoading(true);
                String[] proj = {MediaStore.Images.Media.DATA};
                // A null intent or URI skips the query, leaving the cursor null.
                Cursor cursor = data == null || data.getData() == null ? null
                        : getContentResolver().query(data.getData(), proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    photoPath = cursor.getString(columnIndex);
                    if (photoPath == null) {
                        photoPath = ImagePathUtils.getPath(getApplicationContext(), data.getData());
                    }
                } else if (data != null && data.getData() != null) {
                    photoPath = ImagePathUtils.getPath(getApplicationContext(), data.getData());
                }
                if (cursor != null) {
                    cursor.close();
                }

                // Decoding runs off the main thread; DecodeRunnable reads photoPath, which keeps
                // its earlier value if no path could be resolved here.
                new Thread(new DecodeRunnable(this)).start();
            }
        }
    }

    /**
     * If the surface already exists the camera opens at once; otherwise this activity registers as
     * the holder's callback and surfaceCreated opens it later.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.mo_scanner_preview_view);
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate modes both turn the beep off for this session.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        resumed = true;
    }

    private boolean resumed;
    private SurfaceHolder surfaceHolder;

    /**
     * The handler is dropped so that initCamera builds a fresh one on the next resume, and the
     * camera driver is released while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();

        super.onDestroy();
    }

    /**
     * If opening the camera throws an IOException or RuntimeException, the method returns without
     * creating a handler, so no live decoding starts; an existing handler is reused rather than
     * replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onPause.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public final ViewfinderView getViewfinderView() {
        return this.viewfinderView;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public static void reset() {

    }

    /**
     * Live-camera result path: resets the inactivity timer, extracts the text with
     * QrDecoder.parseResultText, and shows loading before handing the text on.
     */
    public final void handleDecode(Result result) {
        this.inactivityTimer.onActivity();
        String resultString = QrDecoder.parseResultText(result.toString());
        showLoading(true);
        handleResultText(resultString);
        TextUtils.equals(result.getBarcodeFormat().toString(), "QR_CODE");
    }

    /**
     * Shared end point for camera and photo decoding; null or empty text shows a not-found dialog
     * that keeps only its cancel button.
     */
    final void handleResultText(String resultString) {
        runOnUiThread(new HideLoadingRunnable(this));

        if (TextUtils.isEmpty(resultString)) {
            CommonDialog dialog = new CommonDialog(CaptureActivity.this, R.string.qrcode_not_find);
            dialog.setCancelText();
            dialog.hideButton(R.id.common_btn_right);
            dialog.hideButton(R.id.common_btn_middle);
            dialog.show();
            return;
        }

        final String lowerResult = resultString.toLowerCase();

        boolean openInEngine = false;
        if (lowerResult.startsWith("http://") || lowerResult.startsWith("https://")
                || lowerResult.startsWith("rtsp://")) {
            openInEngine = true;
        }

        if (openInEngine) {
            // Web and stream links load in the browser's tab manager, and the scanner closes.
            TabViewManager.getInstance().loadUrl(resultString, 4);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            if (resultString.startsWith("smsto:")) {
                // The text after the colon that follows the number is the message body
                int i = resultString.indexOf(":", "smsto:".length());
                if (i < 0) {
                    i = resultString.length();
                }
                intent.setData(Uri.parse(resultString.substring(0, i)));
                intent.putExtra("sms_body", i < resultString.length() ? resultString.substring(i + 1) : "");
            } else {
                intent.setData(Uri.parse(resultString));
            }

            try {
                // Having no matching app is sent to the same fallback as a failed startActivity:
                // the raw text appears in the result view and the scanner stays open.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    throw new ActivityNotFoundException();
                }
                startActivity(intent);
                finish();
            } catch (Exception e) {
                resultView.showResult(resultString);
            }
        }
    }

    /**
     * The dialog is created on first use and then reused; hide keeps it for the next show.
     */
    void showLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.hide();
        }
    }

    /**
     * Set and cleared by the top logo's open and close listeners.
     */
    boolean animating;
    /**
     * Written on the main thread in onActivityResult and read by DecodeRunnable on a worker
     * thread.
     */
    String photoPath;

}
