package com.velvotro.browser.vclibrary.util2;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.O00000Oo.O000000o.O0000Oo_2;
import com.velvotro.browser.R;

public final class ImageLoaderUtil {


    public static void loadUrl(Context context, String url, ImageView view, int erroId, int loadingId) {
        if (view == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        if (!isContextAlive(context)) {
            return;
        }

        getRequestBuilder(context, url)
                .O00000oO()
                .O00000o0(erroId)
                .O00000o(loadingId)
                .O0000OOo()
                .O000000o(view);
    }


    public static void loadResource(Context context, int resId, ImageView view) {
        if (view == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        if (!isContextAlive(context)) {
            return;
        }

        getRequestBuilder(context, resId)
                .O00000o(R.drawable.default_shortcut)
                .O00000o0(R.drawable.logo_click)
                .O000000o(view);
    }

    public static void loadUrlCached(Context context, String url, ImageView imageView, int erroId, int loadingId) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }

        Context ctx = context.getApplicationContext();
        O0000Oo_2.O00000Oo(ctx)
                .O000000o(url)
                .O00000Oo(com.O00000Oo.O000000o.O00000o.O00000Oo.O00000Oo_2.ALL)
                .O00000o0(erroId)
                .O00000o(loadingId)
                .O0000OOo()
                .O000000o(new com.O00000Oo.O000000o.O00000o.O00000o.O000000o.O00000o_2[]{new LogoFrameTransformation(ctx)})
                .O000000o(imageView);
    }

    /**
     * 加载图片
     */
    public static void loadResourceCached(Context context, int resId, ImageView imageView) {
        if (imageView == null) {
            throw new IllegalArgumentException("loadImage argument error");
        }
        Context ctx = context.getApplicationContext();
        O0000Oo_2.O00000Oo(ctx)
                .O000000o(resId)
                .O00000Oo(com.O00000Oo.O000000o.O00000o.O00000Oo.O00000Oo_2.ALL)
                .O00000o0(R.drawable.logo_click)
                .O00000o(R.drawable.default_shortcut)
                .O0000OOo()
                .O000000o(new com.O00000Oo.O000000o.O00000o.O00000o.O000000o.O00000o_2[]{new LogoFrameTransformation(ctx)})
                .O000000o(imageView);
    }


    private static boolean isContextAlive(Context context) {
        return (context != null && !(context instanceof Activity)) || (context != null && !((Activity) context).isFinishing());
    }

    private static com.O00000Oo.O000000o.O00000o_2 getRequestBuilder(Context context, Object url) {
        return O0000Oo_2.O00000Oo(context).O000000o(url);
    }


}
