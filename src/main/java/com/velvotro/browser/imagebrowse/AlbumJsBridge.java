package com.velvotro.browser.imagebrowse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page side of the album: the album scripts injected into a tab (WebInjector) hand the
 * page's pictures here as {"imgs":[{url,width,height,profPic,username}]}, and the album grid opens
 * with them (or, when it is open already, takes the longer list). Registered on a tab's WebView
 * under the name {@link #NAME}.
 */
public final class AlbumJsBridge {

    public static final String NAME = "albumBridge";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AlbumJsBridge(Context context) {
        this.context = context;
    }

    /** Called by page JavaScript, on a WebView thread. */
    @JavascriptInterface
    public void showImages(String imagesJson) {
        mainHandler.post(new OpenAlbumRunnable(context, imagesJson));
    }
}
