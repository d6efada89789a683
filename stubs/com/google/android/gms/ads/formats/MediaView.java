/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: the members the
 * app calls, under their real names. No ad is ever requested or served; listeners are never told of
 * a loaded ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
