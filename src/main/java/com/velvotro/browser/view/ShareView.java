/*
 * Shows a bottom share menu over a dimmed background and slides it away before any chosen action
 * runs. A click on a share entry starts the hide animation and passes a callback that runs only
 * after the fade has finished. A ShareAnimationListener carries that callback and hides the view
 * at the end. The animating flag is set while the fade runs, and a tap on the background is
 * ignored during that time. show() and the hide paths are the only places that change visibility.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.R;
import com.velvotro.browser.callback.ShareMenuListener;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.utils.ToastManager;

public class ShareView extends RelativeLayout implements View.OnClickListener,View.OnTouchListener {

    private    TextView shareFacebook;
    private TextView shareTwitter;
    private TextView shareWhatsApp;
    private TextView shareEmail;
    private TextView shareMessage;
    private TextView shareCopyLink;
    private TextView btnShareSystem;
    private View menuArea;

    /**
     * True from the start of the background fade-out until it ends. Only the menu_background
     * branch checks it, so share buttons can still start a second hide while one is running.
     */
    private boolean animating = false;
    /**
     * Set through setListener and null until then. Package-private, so other classes in this
     * package can read it.
     */
    ShareMenuListener listener;
    private boolean menuOpen = false;


    public ShareView(Context context) {
        this(context, null);
    }
    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly to this
        // RelativeLayout. It must run before the findViewById lookups below, or they return null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_share, this);
        menuArea = findViewById(R.id.menu_area);
        menuBackground = findViewById(R.id.menu_background);
        menuBackground.setOnClickListener(this);
        shareFacebook = (TextView) findViewById(R.id.share_facebook);
        shareFacebook.setOnClickListener(this);
        shareTwitter = (TextView) findViewById(R.id.share_twitter);
        shareTwitter.setOnClickListener(this);
        shareWhatsApp = (TextView) findViewById(R.id.share_whatsapp);
        shareWhatsApp.setOnClickListener(this);
        shareEmail = (TextView) findViewById(R.id.share_email);
        shareEmail.setOnClickListener(this);
        shareMessage = (TextView) findViewById(R.id.share_message);
        shareMessage.setOnClickListener(this);
        shareCopyLink = (TextView) findViewById(R.id.copy_link);
        shareCopyLink.setOnClickListener(this);
        btnShareSystem = (TextView) findViewById(R.id.vc_share_system);
        btnShareSystem.setOnClickListener(this);
        // The touch listener always returns false, so touches on menu_touch are not consumed and
        // still reach that view's own handling.
        findViewById(R.id.menu_touch).setOnTouchListener(this);
    }

    public static void init() {
    }

    public static void release() {
    }


    public final void setListener(ShareMenuListener menuListener) {
        this.listener = menuListener;
    }


    @Override
    public void onClick(View v) {
        // Each share entry hides the menu first and defers its action to the callback, which runs
        // when the fade ends. copy_link shows its toast immediately, before the animation starts.
        switch (v.getId()) {
            case R.id.share_facebook:
                hideWithCallback(new ShareViewCallback1(this));
                return;
            case R.id.share_twitter:
                hideWithCallback(new ShareViewCallback5(this));
                return;
            case R.id.share_whatsapp:
                hideWithCallback(new ShareViewCallback4(this));
                return;
            case R.id.share_email:
                hideWithCallback(new ShareViewCallback2(this));
                return;
            case R.id.share_message:
                hideWithCallback(new ShareViewCallback3(this));
                return;
            case R.id.menu_background:
                // The background closes the menu only when no fade is running and it is actually
                // shown. This keeps repeated taps from restarting the fade part-way through.
                if (!animating) {
                  if(menuBackground.isShown()){
                      hide();
                  }
                    return;
                }
                return;
            case R.id.vc_share_system:
                hideWithCallback(new ShareViewListenerOne(this));
                return;
            case R.id.copy_link:
                ToastManager.getInstance().showTextRes(R.string.copy_link);
                hideWithCallback(new ShareViewListenerTwo(this));
                return;
            default:
                return;
        }
    }
    /**
     * Two animations start together: the menu slides with the duration set in its resource, and
     * the background fades over a fixed 200 ms. The listener is attached only to the fade, so the
     * fade's end decides when the view goes GONE and the callback fires.
     */
    private void animateOut(Animation.AnimationListener listener) {
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        menuArea.startAnimation(anim);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_out);
        animation.setDuration(200);
        menuBackground.startAnimation(animation);
        animation.setAnimationListener(listener);
    }


    /**
     * Plain hide, used for background taps: the listener gets no callback, so the end of the fade
     * only hides the view.
     */
    public final void hide() {
        this.animateOut(new ShareAnimationListener());
    }

    private void hideWithCallback(ShareHiddenCallback hiddenCallback) {
        this.animateOut(new ShareAnimationListener((hiddenCallback) ));
    }
    /**
     * The slide-in and fade-in start before the view is made visible. The copy-link entry appears
     * only when the current tab is not the home page, and its click listener is set again each
     * time it is shown.
     */
    public final void show() {
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        menuArea.startAnimation(anim);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_menu_in);
        menuBackground.startAnimation(animation);
        if(!TabViewManager.getInstance().isCurrentHome()) {
            shareCopyLink.setVisibility(View.VISIBLE);
            shareCopyLink.setOnClickListener(this);
        } else {
            shareCopyLink.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);

    }


    private View menuBackground;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Ties the end of the fade to the hidden state. The view is GONE and animating is false before
     * the callback runs, so a callback always sees the menu already closed.
     */
    private final class ShareAnimationListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
            ShareView.this.animating = false;
            if(this.callback != null){
                this.callback.onHidden();
            }
        }
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
        @Override
        public final void onAnimationStart(Animation animation) {
            ShareView.this.animating = true;
        }

        /**
         * Null when the listener is built through the no-argument constructor; onAnimationEnd
         * checks for that.
         */
        private ShareHiddenCallback callback;

        public ShareAnimationListener() {
        }

        public ShareAnimationListener(ShareHiddenCallback hiddenCallback) {
            this.callback = hiddenCallback;
        }
    }

    /**
     * One method, called at most once per hide, after the background fade has finished.
     */
    interface ShareHiddenCallback {
        void onHidden();
    }

}
