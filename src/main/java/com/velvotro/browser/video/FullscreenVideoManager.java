/*
 * Lazily created singleton that shows a WebChromeClient custom fullscreen view inside the
 * activity's video layout. attach must come first, with an Activity context: it looks up the
 * loading view, the container, the H5FullscreenVideoView and the poster bitmap once.
 * enterFullscreen adds the given view, forces landscape, takes any inline CustomVideoView off the
 * browser root and makes the window fullscreen. exitFullscreen undoes the view, orientation and
 * window steps and tells the callback the view is hidden. customView and viewCallback link the two
 * calls, and release drops the context and the singleton.
 */
package com.velvotro.browser.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.activity.BrowserActivity;
import com.velvotro.browser.utils.WindowUtils;

/**
 * 视频播放的管理类，负责播放器UI的初始化，以及横竖屏布局切换
 */
public final class FullscreenVideoManager {

    private static FullscreenVideoManager instance;

    /**
     * Creates the instance on first call. After release, the next call returns a fresh instance
     * that has no views until attach runs again.
     */
    public static FullscreenVideoManager getInstance() {
        if (instance == null) {
            instance = new FullscreenVideoManager();
        }
        return instance;
    }

    private RelativeLayout container;
    private View loadingView;
    private Context context;
    /**
     * The view currently shown fullscreen. While it is non-null, a further enterFullscreen is
     * refused.
     */
    private View customView;
    private boolean fullscreen;
    private WebChromeClient.CustomViewCallback viewCallback;
    private Bitmap posterBitmap;
    private H5FullscreenVideoView videoView;
    /**
     * The requested orientation saved on entry, which exitFullscreen restores.
     */
    private int originalOrientation;

    public final void attach(Context context) {
        // Only the first context is kept. Later calls cannot replace it until release clears it.
        if (this.context == null) {
            this.context = context;
        }

        // Views are looked up only once. The casts require an Activity whose layout holds
        // video_Layout with a video_container child of type H5FullscreenVideoView.
        if (container == null) {
            loadingView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.view_loading_video, null);
            container = (RelativeLayout) ((Activity) context)
                    .findViewById(R.id.video_Layout);
            videoView = (H5FullscreenVideoView) container
                    .findViewById(R.id.video_container);
            container.setOnClickListener(new EmptyClickListener(this));

            // The poster is decoded from the application's resources once and then shared by every
            // caller of getPosterBitmap.
            if (posterBitmap == null) {
                posterBitmap = BitmapFactory.decodeResource(
                        JuziApp.getAppContext().getResources(),
                        R.drawable.video_poster);
            }
        }
    }

    public final Bitmap getPosterBitmap() {
        return posterBitmap;
    }

    public final boolean isFullscreen() {
        return fullscreen;
    }

    public final void onBackPressed() {
        exitFullscreen();
    }

    /**
     * Makes the cached loading view visible before returning it. Before attach, there is no view
     * and null is returned.
     */
    public final View getLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return null;
    }

    public final void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one fullscreen view at a time: a second request is turned down by telling its own
        // callback at once that its view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // If attach has not run, nothing changes and fullscreen stays false.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            videoView.addFullscreenView(view);
            customView = view;
            viewCallback = callback;
            Activity activity = (Activity) context;
            if (activity != null && activity instanceof Activity) {
                // The current orientation is saved first so exitFullscreen can put it back.
                // Landscape is requested only when it is not already set.
                originalOrientation = activity.getRequestedOrientation();
                if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            VideoPlayManager.getInstance();
            // Takes the inline CustomVideoView, found as the parent of video_root, off the browser
            // root so it does not play behind the fullscreen view. Any exception, such as a parent
            // of another type, is ignored.
            if (context instanceof BrowserActivity) {
                RelativeLayout rootview = (RelativeLayout) ((BrowserActivity) context)
                        .findViewById(R.id.root);
                View videoview = rootview.findViewById(R.id.video_root);
                if (videoview != null) {
                    try {
                        CustomVideoView parent = (CustomVideoView) videoview
                                .getParent();
                        rootview.removeView(parent);
                        parent.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            WindowUtils.setFullScreen((Activity) context, true);
            fullscreen = true;
        }
    }

    public final void exitFullscreen() {
        if (container != null) {
            // With no fullscreen view, the views are left alone, but the flag and callback are
            // still cleared below.
            if (customView == null) {
                return;
            }
            videoView.removeFullscreenView(customView);
            container.setVisibility(View.INVISIBLE);
            customView = null;

            // The callback is told only after the view has been removed from the fullscreen layout
            // and the container hidden.
            if (viewCallback != null) {
                viewCallback.onCustomViewHidden();
            }

            Activity activity = (Activity) context;
            if (activity != null && activity instanceof Activity) {
                if (activity.getRequestedOrientation() != originalOrientation) {
                    activity.setRequestedOrientation(originalOrientation);
                }
            }

            WindowUtils.setFullScreen((Activity) context, false);
        }
        // These are reset even when attach never ran, so isFullscreen reports false after any
        // exit.
        fullscreen = false;
        viewCallback = null;
    }

    /**
     * Only the context and the static reference are cleared. The old instance keeps its views and
     * bitmap, and getInstance then builds an unattached one.
     */
    public final void release() {
        context = null;
        instance = null;
    }
}
