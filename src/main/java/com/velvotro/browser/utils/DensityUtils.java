/*
 * Converts density-independent values to pixels and reads the status-bar height. A float dp is
 * scaled by the display density. A dimension string is parsed with the DIMENSION pattern and
 * passed to TypedValue.applyDimension with the matching unit.
 */
package com.velvotro.browser.utils;

import android.content.Context;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * dp to px conversion (dpToPx, dp2px, dip2px and dipToPx are one conversion) and the status-bar
 * height.
 */
public final class DensityUtils {

    /**
     * Group 1 is the signed decimal number; its integer part is optional, so ".5dp" matches. Group
     * 2 is the optional unit, and spaces around either part are allowed.
     */
    private static final Pattern DIMENSION = Pattern.compile("^\\s*(-?[0-9]*\\.?[0-9]+)\\s*(px|dip|dp|sp|pt|in|mm)?\\s*$");

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values: 10dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, so the result is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * A raw XML dimension such as "60dip", "12sp" or "8px" in pixels; 0 for anything else
     * ("match_parent", "wrap_content", resource references).
     */
    public static int toPixels(Context context, String value) {
        if (value == null) {
            return 0;
        }
        Matcher m = DIMENSION.matcher(value);
        if (!m.matches()) {
            return 0;
        }
        // The pattern only lets through text that parseFloat accepts, so this call cannot throw
        // here.
        float number = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        // A missing unit (group 2 is null) or "px" keeps this pixel type, so "8" and "8px" both
        // give 8.
        int type = TypedValue.COMPLEX_UNIT_PX;
        if ("dip".equals(unit) || "dp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_DIP;
        } else if ("sp".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_SP;
        } else if ("pt".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_PT;
        } else if ("in".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_IN;
        } else if ("mm".equals(unit)) {
            type = TypedValue.COMPLEX_UNIT_MM;
        }
        // Uses the same half-up rounding as dpToPx; for example, 1.5mm at 17.72 pixels per mm
        // rounds to 27.
        return (int) (TypedValue.applyDimension(type, number, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the platform package; a failed lookup gives id 0,
        // and the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
