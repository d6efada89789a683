/*
 * Tests the QR scanner screen with real native graphics. A code drawn into a fake camera preview
 * frame is decoded and shown in the result panel, a code in a picked picture is decoded, and a
 * picture without a code brings up a dialog. The last test checks that the scanner and result
 * buttons lay out with text. Setup registers a camera, resets the click guard's static time and
 * idles two seconds so the opening animation has attached the buttons before any test clicks them.
 */
package com.velvotro.business.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.CommonDialog;
import com.velvotro.browser.utils.RapidClickGuard;
import com.velvotro.business.zxing.camera.CameraManager;

import github.hellocsl.ucmainpager.VideoTestUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode makes Bitmap pixels, PNG compression and image decoding real, which the
 * picture test depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    private ActivityController<CaptureActivity> controller;
    private CaptureActivity activity;

    @Before
    public void openScanner() {
        // Registers camera 0 with Robolectric so the scanner has a camera it can open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // lastClickTime is static, so it survives between tests in one JVM; zeroing it keeps an
        // earlier test's clicks from affecting this one.
        ReflectionHelpers.setStaticField(RapidClickGuard.class, "lastClickTime", 0L);
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        activity = controller.get();
        // let the opening animation run, which attaches the buttons
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    private static BitMatrix qr(String text, int size) throws Exception {
        // QRCodeWriter scales the code and centres it with a quiet-zone margin to fill the
        // requested size, so the matrix is size by size.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** Idles the main looper until the result panel shows, for at most 10 s. */
    private String waitForResultText() throws InterruptedException {
        View panel = activity.findViewById(R.id.text_result_view);
        // Up to 500 rounds of 20 ms sleep plus one looper idle, so work on other threads can post
        // its result back.
        for (int i = 0; i < 500 && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, panel.getVisibility());
        return ((TextView) activity.findViewById(R.id.result_text)).getText().toString();
    }

    @Test
    public void decodesACameraFrameShowsTheTextAndReleasesTheCameraOnPause() throws Exception {
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.mo_scanner_preview_view);
        // Robolectric never creates the surface on its own, so each registered callback is told it
        // was created; after this the camera field is expected to be set.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The opened camera is read from the manager's private field.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21: the Y plane is the code, the chroma plane neutral grey
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        // The code's side is the smaller preview dimension, so it fits both ways; it starts at row
        // 0 and is centred across.
        BitMatrix code = qr("hello scanner", Math.min(size.width, size.height));
        // For example, with 640 by 480 the code is 480 wide and left = (640 - 480) / 2 = 80.
        int left = (size.width - code.getWidth()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - left;
                boolean dark = cx >= 0 && cx < code.getWidth() && code.get(cx, y);
                // Luma 0 is black and 255 white; columns left or right of the code are white.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Rows below the code are made white; when height is the smaller dimension the code fills
        // every row and this loop does not run.
        for (int y = code.getHeight(); y < size.height; y++) {
            java.util.Arrays.fill(frame, y * size.width, (y + 1) * size.width, (byte) 255);
        }
        // Hands the frame to the preview callback the scanner registered, as if the camera had
        // produced it.
        shadowOf(camera).invokePreviewCallback(frame);

        // plain text has no app to open it, so it is shown with Search, Copy and Return
        assertEquals("hello scanner", waitForResultText());

        // the torch goes on with the first tap
        activity.findViewById(R.id.mo_scanner_light).performClick();
        // The torch shows as the camera parameters' flash mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // Return hides the panel and scans again
        activity.findViewById(R.id.btn_return).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.text_result_view).getVisibility());

        controller.pause();
        // Pausing the activity must release the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void decodesAPickedPictureOrSaysThereIsNoCode() throws Exception {
        // A 300 px code drawn at offset 50 in a white 400 px picture leaves a 50 px white border
        // on every side.
        BitMatrix code = qr("picked text", 300);
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFFFFFF);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    picture.setPixel(50 + x, 50 + y, 0xFF000000);
                }
            }
        }
        File withCode = writePng(picture, "code.png");
        // Wiping the same bitmap white after the first file is written gives the no-code picture.
        picture.eraseColor(0xFFFFFFFF);
        File blank = writePng(picture, "blank.png");

        activity.findViewById(R.id.mo_scanner_photo).performClick();
        // The photo button starts a chooser for a result; the test answers it with the file's URI,
        // as a user pick would.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(withCode)));
        assertEquals("picked text", waitForResultText());

        // Hidden by hand so the earlier result panel is not left showing while the blank picture
        // is handled.
        activity.findViewById(R.id.text_result_view).setVisibility(View.GONE);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        Dialog dialog = null;
        // Polls like waitForResultText, but until the latest dialog is a CommonDialog, the answer
        // to a picture with no code.
        for (int i = 0; i < 500 && !(dialog instanceof CommonDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof CommonDialog);
        assertTrue(dialog.isShowing());
        // Dismissed so back is not taken by the dialog.
        dialog.dismiss();

        // back plays the closing animation, then leaves
        activity.onBackPressed();
        // Two seconds of looper time let the closing animation end and finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theScannerButtonsAndTheResultPanelsButtonsShowTheirWords() {
        // Fills the result panel straight from text, skipping decoding, so its buttons are present
        // to check.
        activity.handleResultText("plain words");
        // Nothing else measures the window here, so a 1080 by 1920 layout gives the views real
        // heights.
        VideoTestUtil.layout(activity.getWindow().getDecorView(), 1080, 1920);
        int[] buttons = {R.id.mo_scanner_back, R.id.mo_scanner_photo, R.id.mo_scanner_light,
                R.id.btn_search, R.id.btn_copy, R.id.btn_return};
        for (int id : buttons) {
            TextView button = (TextView) activity.findViewById(id);
            // Each button must have text and a non-zero height after layout.
            assertTrue(button.getText().length() > 0 && button.getHeight() > 0);
        }
        assertTrue(activity.findViewById(R.id.result_text).getHeight() > 0);
    }

    private File writePng(Bitmap bitmap, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument 100 has no effect; the file goes in the cache
        // dir for the URI handed to the activity.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
