/*
 * Converts dp to pixels by screen density, adding 0.5 before truncating: 10 dp at density 1.5
 * gives 15.
 */
package org.cyberio.apps.pp.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
