/*
 * Builds a progress dialog from dialog_feed_back, showing the feed_back_commit text and a looping
 * loading icon.
 */
package com.velvotro.browser.setting;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.common.ui.BaseDialog;

public final class FeedBackLoadingDialog extends BaseDialog {

    public FeedBackLoadingDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_feed_back);
        TextView textView = (TextView) findViewById(R.id.description);
        textView.setText(context.getResources().getString(R.string.feed_back_commit));
        // Touches outside do not close it; only outside-touch cancelling is turned off here.
        setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) findViewById(R.id.icon_dialog);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.login_loading));
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        // A linear interpolator keeps the animation's rate constant instead of the default easing
        // in and out on each cycle.
        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.linear_interpolator));
        // The animation starts in the constructor, before the dialog is shown.
        imageView.startAnimation(animation);
    }
}
