/*
 * Wraps Glide to load URLs or drawable resources into ImageViews. The plain loaders use the
 * caller's context and silently skip an Activity that is finishing. The cached variants switch to
 * the application context, cache on disk and mask the image with LogoFrameTransformation. All four
 * reject a null ImageView with IllegalArgumentException.
 */
package com.velvotro.browser.vclibrary.util2;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velvotro.browser.R;

public final class ImageLoaderUtil {


    /**
     * Center-crops the image and shows erroId on failure and loadingId while loading; animation is
     * off, so the placeholder swaps immediately.
     */
    public static void loadUrl(Context context, String url, ImageView view, int erroId, int loadingId) {
        if (view == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        if (!isContextAlive(context)) {
            return;
        }

        getRequestBuilder(context, url)
                .centerCrop()
                .error(erroId)
                .placeholder(loadingId)
                .dontAnimate()
                .into(view);
    }


    public static void loadResource(Context context, int resId, ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        if (!isContextAlive(context)) {
            return;
        }

        getRequestBuilder(context, resId)
                .placeholder(R.drawable.default_shortcut)
                .error(R.drawable.logo_click)
                .into(view);
    }

    public static void loadUrlCached(Context context, String url, ImageView imageView, int erroId, int loadingId) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }

        // The application context keeps the request independent of any Activity lifecycle, so no
        // liveness check is made; a null context fails here with NullPointerException.
        Context ctx = context.getApplicationContext();
        Glide.with(ctx)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(erroId)
                .placeholder(loadingId)
                .dontAnimate()
                .transform(new BitmapTransformation[]{new LogoFrameTransformation(ctx)})
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadResourceCached(Context context, int resId, ImageView imageView) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        Context ctx = context.getApplicationContext();
        Glide.with(ctx)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.logo_click)
                .placeholder(R.drawable.default_shortcut)
                .dontAnimate()
                .transform(new BitmapTransformation[]{new LogoFrameTransformation(ctx)})
                .into(imageView);
    }


    /**
     * True for any non-null context that is not an Activity, or for an Activity that is not
     * finishing; null always gives false.
     */
    private static boolean isContextAlive(Context context) {
        return (context != null && !(context instanceof Activity)) || (context != null && !((Activity) context).isFinishing());
    }

    /**
     * Takes Object so that a URL string and a resource id can share one builder.
     */
    private static DrawableTypeRequest<Object> getRequestBuilder(Context context, Object url) {
        return Glide.with(context).load(url);
    }


}
