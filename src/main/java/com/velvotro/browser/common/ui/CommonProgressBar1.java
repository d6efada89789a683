/*
 * A flat progress bar made of a background image and a foreground bar whose width is set to a
 * share of the background's width. setProgress stores the value and resizes the bar through
 * getCountLength. The bar starts GONE and becomes visible on the first nonzero progress. The width
 * comes from the background's current laid-out width, so calls made before layout give a bar of
 * width 0.
 */
package com.velvotro.browser.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvotro.browser.R;

public class CommonProgressBar1 extends LinearLayout {

    private final Context context;
    /**
     * setMax does not resize the bar; a new maximum takes effect on the next setProgress.
     */
    private int maxProgress = 100;
    private int progress = 0;
    private ImageView barBgView = null;
    private ImageView barView = null;

    public CommonProgressBar1(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommonProgressBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private final void init() {
        inflate(context, R.layout.common_progress_bar1, this);
        this.barView = (ImageView) findViewById(R.id.common_progress_bar);
        this.barBgView = (ImageView) findViewById(R.id.common_progress_bar_bg);
        this.barView.setVisibility(View.GONE);
    }

    public void setBarBgColor(int color) {
        this.barBgView.setBackgroundColor(color);
    }

    public void setBarColor(int color) {
        this.barView.setBackgroundColor(color);
    }

    public void setMax(int max) {
        this.maxProgress = max;
    }

    /**
     * Multiplies before dividing, so integer truncation happens once: width 300, progress 40, max
     * 100 gives 12000 / 100 = 120. A maximum of 0 yields the full width and avoids dividing by
     * zero.
     */
    private int getCountLength() {
        int length = 0;
        if (maxProgress == 0)
            length = barBgView.getWidth();
        else
            length = barBgView.getWidth() * progress / maxProgress;
        return length;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Updates the progress; values above the maximum are ignored.
     */
    public void setProgress(int progress) {

        // A value above the maximum changes nothing, neither the stored progress nor the bar.
        if (progress <= maxProgress) {
            if (progress == 0) {
                this.progress = 0;
                // Zero hides the bar but keeps its space, and the width below is still recomputed.
                barView.setVisibility(View.INVISIBLE);
            } else {
                barView.setVisibility(View.VISIBLE);
                this.progress = progress;
            }
            ViewGroup.LayoutParams params = barView.getLayoutParams();
            if (params != null) {
                params.width = getCountLength();
                barView.setLayoutParams(params);
            }
        }
    }

    /**
     * Switches the bar between the fade-out drawable and the normal one.
     */
    public final void setBarFadeOut(boolean isFadeOut) {
        // Only the drawable changes; the bar's width and visibility stay as they are.
        if (isFadeOut) {
            barView.setBackgroundResource(R.drawable.progress_fade_out);
        } else {
            barView.setBackgroundResource(R.drawable.progress);
        }
    }
}
