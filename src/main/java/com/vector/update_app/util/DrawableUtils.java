/*
 * Builds rounded, single-colour background drawables for views from a corner radius and a colour.
 */
package com.vector.update_app.util;

import android.graphics.drawable.GradientDrawable;

/**
 * 创建Drawable工具类
 */
public final class DrawableUtils {

    public static GradientDrawable createGradientDrawable(int cornerRadius,int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        // The radial type is set after the solid colour and the radius.
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }
}
