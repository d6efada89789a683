/*
 * Bridges a WebView's file request to Android activities and reports the picked file back through
 * a ValueCallback. showFileChooser serves the array callback and openFileChooser the single-Uri
 * one; each reads the first accept type and a capture mode, then starts a capture intent, the
 * album/camera list dialog or a general chooser through launchIntent. handleResult turns the
 * returned result into one Uri or null for whichever callback is set. The capture builders store
 * output paths in photoPath and videoPath, and launchIntent sets fallbackPending, so both are
 * shared with handleResult.
 */
package com.velvotro.browser.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;

import java.io.File;
import java.util.List;

/**
 * 文件选择
 */
public final class FileChooser extends BaseDialogController

{

    private Activity activity;

    /**
     * Set by showFileChooser; it receives a one-element array or null.
     */
    private ValueCallback<Uri[]> filesCallback;

    private WebChromeClient.FileChooserParams chooserParams;

    /**
     * Set by openFileChooser; it receives a single Uri or null and is checked before filesCallback
     * when a result is delivered.
     */
    private ValueCallback<Uri> fileCallback;

    private String acceptTypes;

    private String captureType;

    /**
     * Output path of the last image capture intent.
     */
    private String photoPath;

    /**
     * Output path of the last video capture intent.
     */
    private String videoPath;

    /**
     * Indicate whether we are waiting for a fallback request to come back
     */
    private boolean fallbackPending;

    public FileChooser(Activity activity, String acceptTypes, String captureType)
    {
        this.activity = activity;
        this.acceptTypes = acceptTypes;
        this.captureType = captureType;
    }

    public FileChooser(Activity activity, WebChromeClient.FileChooserParams params)
    {
        this.activity = activity;
        this.chooserParams = params;
    }

    /**
     * Example: RESULT_OK with an intent carrying no data after a photo capture gives the file Uri
     * of photoPath, provided that file exists.
     */
    public final void handleResult(int resultCode, Intent intent)
    {
        if (resultCode == Activity.RESULT_CANCELED && fallbackPending)
        {
            // We have a pending fallback intent we haven't processed yet,
            // so drop the canceled result to give it a chance to return
            // its data.
            fallbackPending = false;
            return;
        }

        // Data is read only for RESULT_OK; any other code yields a null Uri.
        Uri uri = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;

        if (uri == null && resultCode == Activity.RESULT_OK)
        {
            // If there is not data, then we may have taken a photo or a video
            final File photoFile = !TextUtils.isEmpty(photoPath) ? new File(photoPath) : null;
            final File videoFile = !TextUtils.isEmpty(videoPath) ? new File(videoPath) : null;
            // The exists() checks matter because building any capture intent assigns a path, even
            // when that intent is only queried or offered in a chooser and never run; the photo
            // wins when both files exist.
            if (photoFile != null && photoFile.exists())
            {
                uri = Uri.fromFile(photoFile);

                // Broadcast to the media scanner that we have a new photo
                // so it will be added into the gallery for the user.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            }
            else if (videoFile != null && videoFile.exists())
            {
                uri = Uri.fromFile(videoFile);

                // Broadcast to the media scanner that we have a new video
                // so it will be added into the gallery for the user.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            }
        }

        // Only one callback is answered, the single-Uri one first; a null Uri still goes out so
        // the page learns the request ended.
        if (fileCallback != null)
        {
            fileCallback.onReceiveValue(uri);
        }
        else if (filesCallback != null)
        {
            if (uri != null)
            {
                filesCallback.onReceiveValue(new Uri[]{uri});
            }
            else
            {
                filesCallback.onReceiveValue(null);
            }

        }

        fallbackPending = false;
    }

    public final void showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params)
    {
        if (filesCallback != null)
        {
            return;
        }
        filesCallback = callback;

        String accept[] = params.getAcceptTypes();
        String type = accept[0];
        String capture = "filesystem";
        if (params.isCaptureEnabled())
        {
            capture = "filesystem";
            for (String acceptType : accept)
            {
                // An entry counts only if it splits into exactly two parts around '='; a later
                // match overwrites an earlier one.
                String[] split = acceptType.split("=");
                if (split.length == 2)
                {
                    if ("capture".equals(split[0]))
                    {
                        capture = split[1];
                    }
                }
            }
        }

        // Paths from an earlier request are cleared so handleResult cannot hand back an old
        // capture.
        photoPath = null;
        videoPath = null;

        if (type.equals("image/*"))
        {
            if (capture.equals("camera"))
            {
                launchIntent(createImageCaptureIntent());
            }
            else
            {
                showChooserDialog(type);
            }
        }
        else if (type.equals("video/*"))
        {
            if (capture.equals("camcorder"))
            {
                launchIntent(createVideoCaptureIntent());
            }
            else
            {
                showChooserDialog(type);
            }
        }

        else if (type.equals("audio/*"))
        {
            if (capture.equals("microphone"))
            {
                launchIntent(createAudioCaptureIntent());
            }
            else
            {
                // Without the microphone mode the user gets a chooser offering the recorder plus
                // any app that can open audio content.
                Intent audioChooserIntent = buildChooser(createAudioCaptureIntent());
                audioChooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("audio/*"));
                launchIntent(audioChooserIntent);
            }
        }

        else if (type.equals("image/*,video/*"))
        {
            showChooserDialog(type);
        }
        else
        {
            // Any other type, such as "image/png", gets the general chooser.
            launchIntent(createChooserIntent());
        }

    }

    public final void openFileChooser(ValueCallback<Uri> callback, String acceptTypes, String capture)
    {
        if (fileCallback != null)
        {
            return;
        }
        fileCallback = callback;

        String accept[] = acceptTypes.split(";");
        String type = accept[0];
        capture = capture == null || capture.length() <= 0 ? "filesystem" : capture;
        // Hints inside acceptTypes are consulted only when the capture argument is missing, empty
        // or "filesystem".
        if (capture.equals("filesystem"))
        {
            for (String acceptType : accept)
            {
                String[] split = acceptType.split("=");
                if (split.length == 2)
                {
                    if ("capture".equals(split[0]))
                    {
                        capture = split[1];
                    }
                }
            }
        }

        photoPath = null;
        videoPath = null;

        if (type.equals("image/*"))
        {
            if (capture.equals("camera"))
            {
                launchIntent(createImageCaptureIntent());
            }
            else
            {
                showChooserDialog(type);
            }
        }
        else if (type.equals("video/*"))
        {
            if (capture.equals("camcorder"))
            {
                launchIntent(createVideoCaptureIntent());
            }
            else
            {
                showChooserDialog(type);
            }
        }

        else if (type.equals("audio/*"))
        {
            if (capture.equals("microphone"))
            {
                launchIntent(createAudioCaptureIntent());
            }
            else
            {
                Intent audioChooserIntent = buildChooser(createAudioCaptureIntent());
                audioChooserIntent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("audio/*"));
                launchIntent(audioChooserIntent);
            }
        }

        else if (type.equals("image/*,video/*"))
        {
            showChooserDialog(type);
        }
        else
        {
            launchIntent(createChooserIntent());
        }

    }

    /**
     * Results return to the activity under request code 12. If the target activity is missing, the
     * general chooser is tried instead; if that also fails, nothing starts and no callback is
     * answered.
     */
    void launchIntent(Intent intent)
    {
        try
        {
            activity.startActivityForResult(intent, 12);
        }
        catch (ActivityNotFoundException e)
        {
            try
            {
                // Set before the retry so handleResult can drop the next canceled result.
                fallbackPending = true;
                activity.startActivityForResult(createChooserIntent(), 12);
            }
            catch (ActivityNotFoundException ex)
            {
                // Nothing can be done
            }
        }
    }

    /**
     * Building this chooser calls both the image and video capture builders, so photoPath and
     * videoPath both change each time.
     */
    private Intent createChooserIntent()
    {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("*/*");

        Intent chooser = buildChooser(createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, getContentIntent);

        return chooser;
    }

    private Intent buildChooser(Intent... intents)
    {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.choose_upload));
        return chooser;
    }

    static Intent createGetContentIntent(String accept)
    {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(accept);
    }

    /**
     * Each call sets photoPath to DCIM/browser-photos/<current millis>.jpg and creates the folder
     * if needed; EXTRA_OUTPUT makes the camera write there, which is why handleResult falls back
     * to the path when the result has no data.
     */
    final Intent createImageCaptureIntent()
    {
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Save the image to DCIM so it shows up in the gallery for users.
        File photoFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(photoFile.getAbsolutePath() + File.separator + "browser-photos");
        dir.mkdirs();
        photoPath = dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        Uri photoUri = Uri.fromFile(new File(photoPath));
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return imageIntent;
    }

    final Intent createVideoCaptureIntent()
    {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // Save the video to DCIM so it shows up in the gallery for users.
        File videoFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(videoFile.getAbsolutePath() + File.separator + "browser-photos");
        dir.mkdirs();
        videoPath = dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";

        Uri videoUri = Uri.fromFile(new File(videoPath));
        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        return videoIntent;
    }

    /**
     * No output extra is set, so a recording reaches the page only through the result data.
     */
    private static Intent createAudioCaptureIntent()
    {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * A dismissal of the controller counts as a cancel to the page.
     */
    @Override
    public final void onDismissed()
    {
        handleResult(Activity.RESULT_CANCELED, null);
    }

    /**
     * When no picker activity resolves, a cancel is reported without showing a dialog.
     */
    private void showChooserDialog(String type)
    {
        // Only the first activity that answers this pick query becomes the album target.
        Intent getContentIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getContentIntent.setType(type);
        PackageManager manager = JuziApp.getAppContext().getPackageManager();
        List<ResolveInfo> pickList = manager.queryIntentActivities(getContentIntent, 0);
        if (pickList == null || pickList.isEmpty())
        {
            handleResult(Activity.RESULT_CANCELED, null);
            return;
        }
        final ResolveInfo pick = pickList.get(0);
        boolean hasCamera;
        String[] items;
        ResolveInfo camera = null;
        List<ResolveInfo> cameraList = null;

        // Camera support is probed with a real capture intent, which also assigns photoPath or
        // videoPath as a side effect.
        if (TextUtils.equals(type, "image/*"))
        {
            cameraList = manager.queryIntentActivities(createImageCaptureIntent(), 0);
        }
        else if (TextUtils.equals(type, "video/*"))
        {
            cameraList = manager.queryIntentActivities(createVideoCaptureIntent(), 0);
        }
        else if (TextUtils.equals(type, "image/*,video/*"))
        {
            cameraList = manager.queryIntentActivities(createImageCaptureIntent(), 0);
        }

        if (cameraList != null && cameraList.size() > 0)
        {
            camera = cameraList.get(0);
            hasCamera = true;
        }
        else
        {
            hasCamera = false;
        }
        // Row order must match ChooserItemClickListener: album, then camera if present, then
        // cancel.
        if (hasCamera)
        {
            items = new String[]{activity.getString(R.string.album), activity.getString(R.string.camera), activity.getString(R.string.cancel)};
        }
        else
        {
            items = new String[]{activity.getString(R.string.album), activity.getString(R.string.cancel)};
        }
        final ListDialog dialog = new ListDialog(activity);
        dialog.setItems(items);

        final String finalType = type;
        final boolean finalHasCamera = hasCamera;
        final ResolveInfo finalCamera = camera;
        dialog.setItemClickListener(new ChooserItemClickListener(this, pick, finalType, finalHasCamera, finalCamera, dialog));
        // ChooserDismissListener answers the page with a cancel when the dialog reports itself
        // canceled.
        dialog.setOnDismissListener(new ChooserDismissListener(this, dialog));
        dialog.show();
    }

}
