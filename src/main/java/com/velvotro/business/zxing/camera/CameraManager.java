/*
 * Holds one process-wide camera wrapper, set up by init and fetched by get. Calls go in order:
 * open the driver, start the preview, then request frames or focus. The request methods do nothing
 * unless the camera is open and previewing, and both stopPreview and closeDriver clear that flag.
 * Frames and focus results reach the caller's Handler through one-shot callbacks, so each further
 * frame needs a new request.
 */
package com.velvotro.business.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Wraps the device camera for the scanner: opens it on the preview surface, hands single preview
 * frames and auto-focus results to a handler, and switches the torch.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Only the first call keeps its context, and get returns null until init has run.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none, hence this check.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // The preview size is read once, when the camera opens, and is attached to every frame
            // request after that.
            Camera.Size size = parameters.getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Removing the preview callback first drops any pending frame callback before the
            // preview stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** One preview frame goes to handler as message what, obj the NV21 bytes, arg1/arg2 its size. */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new FramePreviewCallback(handler, what, previewWidth, previewHeight));
        }
    }

    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new FocusCallback(handler, what));
        }
    }

    /** The square in the middle of the screen where the code should be placed. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The result is cached after the first call; on a 1080 by 1920 screen, side is 675,
            // left (1080 - 675) / 2 = 202 and top (1920 - 675) / 2 = 622.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The source covers the whole frame from (0, 0) at full width and height, without
        // mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    public void turnOnFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The parameters are read, changed and written back; without an open camera the call
            // does nothing.
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
