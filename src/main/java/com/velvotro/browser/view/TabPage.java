/*
 * Draws one card in the multi-window tab list, showing a tab's thumbnail, its title and whether it
 * is the selected tab. The card handles its own gestures. A tap reports onTabSelected to the
 * listener given in bind. A horizontal drag moves and fades the card, and on release it either
 * slides off or springs back. The close button slides the card off to the right. VelocityTracker,
 * the down position and the captured width are shared across the DOWN, MOVE and UP events of one
 * gesture.
 */
package com.velvotro.browser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotro.browser.JuziApp;
import com.velvotro.browser.R;
import com.velvotro.browser.env.AppEnv;
import com.velvotro.browser.manager.TabViewManager;
import com.velvotro.browser.tabview.TabViewController;
import com.velvotro.browser.utils.DensityUtils;

public class TabPage extends RelativeLayout implements View.OnClickListener {
    private TextView description;
    private ImageView screenShot;
    /**
     * Set in bind. ACTION_UP calls it without a null check, so bind must run before the first tap.
     */
    TabPageListener swipeListener;
    private float downX;
    private float downY;
    /**
     * Turns true once a MOVE passes the threshold horizontally while staying within it vertically.
     * It is cleared on UP only after the swipe path.
     */
    private boolean swiping;
    private View closeButton;
    private View rootView;
    private TabViewController tab;

    /**
     * Starts at 300 ms. A dismiss stores its scaled value here, so later dismisses and the close
     * button start from that value until a spring-back sets 300 again.
     */
    protected int animDuration = 300;


    /**
     * Captured at ACTION_DOWN. The MOVE and UP math uses this value, not the width at that moment.
     */
    private int viewWidth; //  View width
    private VelocityTracker velocityTracker; // To detect fast swipes
    /**
     * System fling limits in pixels per second, scaled for screen density. UP compares them with
     * velocity computed over 1000 ms, so the units match.
     */
    private int minVelocity;
    private int maxVelocity;

    public TabPage(Context context) {
        this(context, null);
    }




    public TabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minVelocity = vc.getScaledMinimumFlingVelocity();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
        LayoutInflater.from(getContext()).inflate(R.layout.item_multi_window, this);
        screenShot = (ImageView) findViewById(R.id.screen_shot);
        description = (TextView) findViewById(R.id.tv_describe);
        closeButton = findViewById(R.id.close);
        rootView = findViewById(R.id.multiwindow_root);
        closeButton.setOnClickListener(this);
    }

    /**
     * Uses the tab from the last bind. A thumbnail that is null or recycled falls back to the
     * launcher icon. Otherwise the width is fixed at 125 dp and the height follows the given
     * ratio; for example, with 125 dp equal to 375 px and a ratio of 1.6, the height is 600 px.
     */
    public final void updateScreenShot(float screenHeightPerWidth) {

        Bitmap bitmap = tab.getThumbnail();
        if (bitmap != null&&!bitmap.isRecycled() ){
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            this.screenShot.setImageBitmap(bmp);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.screenShot.getLayoutParams();
            lp.width = DensityUtils.dpToPx(getContext(), 125.0F);
            lp.height = (int) ((float) lp.width*screenHeightPerWidth);
            this.screenShot.setLayoutParams(lp);
        } else {
            screenShot.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * tabViewController may be null. Then the launcher icon is shown, the title is left untouched
     * and getTabId reports 0. The thumbnail logic repeats updateScreenShot but reads from the
     * argument directly.
     */
    public final void bind(TabViewController tabViewController, TabPageListener swipeToDeleteListener, float screenHeightPerWidth) {
        tab = tabViewController;
        swipeListener = swipeToDeleteListener;
        String title = null;

        Bitmap bitmap = null;
        if (tabViewController != null) {
            title = tabViewController.getTitle();
            bitmap = tabViewController.getThumbnail();;
        }

        if (bitmap != null&&!bitmap.isRecycled() ){
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            this.screenShot.setImageBitmap(bmp);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.screenShot.getLayoutParams();
            lp.width = DensityUtils.dpToPx(getContext(), 125.0F);
            lp.height =(int) ((float) lp.width*screenHeightPerWidth);
            this.screenShot.setLayoutParams(lp);
        } else {
            screenShot.setImageResource(R.drawable.ic_launcher);
        }
        // An empty or null title leaves whatever text the view already holds. A title of
        // "home.html" is replaced with the localized home page string.
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.equals(title, "home.html")) {
                title = JuziApp.getAppContext().getString(R.string.home_page);
            }
            this.description.setText(title);
        }
        updateSelectedState();


    }
    /**
     * Highlights the card when its tab id equals the manager's current id. Otherwise it clears the
     * background and uses white text, so calling it again after the current tab changes refreshes
     * the look.
     */
    public final void updateSelectedState() {
        if (getTabId().intValue() == TabViewManager.getInstance().getCurrentId()) {
            screenShot.setBackgroundResource(R.drawable.screen_shot_bg_pre);
            description.setTextColor(getResources().getColor(R.color.set_about));
        } else {
            screenShot.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            description.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Returns 0 when no tab is bound, so an unbound card counts as selected only if the current id
     * is also 0.
     */
    public Integer getTabId() {
        if(tab != null){
            return tab.getTabId();
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Returning true claims the gesture so that MOVE and UP reach this view. A new tracker
            // is obtained for each down.
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                viewWidth = getWidth();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float deltaX = ev.getX() - downX;
                float deltaY = ev.getY() - downY;
                // Movement under AppEnv.pendingCountA on both axes counts as a tap. The tracker is
                // recycled here too, because this branch breaks before the common cleanup.
                if (velocityTracker == null || (Math.abs(deltaX) < AppEnv.pendingCountA && Math.abs(deltaY) < AppEnv.pendingCountA)){
                    this.swipeListener.onTabSelected(this);
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                }
                // Units of 1000 give pixels per second, the same units as the fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                // Integer division: with a width of 900, a drag must go past 300 px. A shorter
                // drag dismisses only as a fling whose horizontal speed is within the limits and
                // greater than its vertical speed; the fling's direction then comes from the sign
                // of the velocity.
                boolean hasMovedFarEnough = Math.abs(deltaX) > viewWidth / 3;
                boolean hasEnoughVelocity = minVelocity <= velocityX && velocityX <= maxVelocity && velocityY < velocityX;
                boolean swipeToRight = deltaX > 0;

                boolean dismiss = false;
                if (hasMovedFarEnough) {
                    dismiss = true;
                    swipeToRight = deltaX > 0;
                }else if (hasEnoughVelocity ) {
                    dismiss = true;
                    swipeToRight = velocityTracker.getXVelocity() > 0;
                }
                // The remaining share of the width scales the duration. For a width of 900, a drag
                // of 300 and a duration of 300, the result is (600/900)*300 = 200 ms. The card
                // slides by viewWidth in the swipe direction while fading out.
                if (dismiss) {

                    // Dismiss
                   animDuration = Math.max(0, (int)((((float) getWidth() - (float) Math.abs(deltaX)) / (float) getWidth())*(float)animDuration));
                   rootView.animate().translationX(swipeToRight ? viewWidth : -viewWidth).alpha(0)
                            .setDuration(animDuration)
                            .setListener(new TabPageAnimatorListener(this));
                } else {

                    // Restore
                    animDuration = 300;
                    // A spring-back restores the full duration and clears any listener left from
                    // an earlier animation, so nothing fires when it ends.
                    rootView.animate().translationX(0).alpha(1)
                            .setDuration(animDuration)
                            .setListener(null);
                }
                // Releases the tracker taken at DOWN, and nulls it so that a stray MOVE before the
                // next DOWN is ignored.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(ev);
                float deltaX = ev.getX() - downX;
                float deltaY = ev.getY() - downY;
                // Reached only after a DOWN with this view, because the tracker is null otherwise.
                // A mostly horizontal drag past the threshold starts the swipe.
                if (Math.abs(deltaX) > AppEnv.pendingCountA && Math.abs(deltaY) < AppEnv.pendingCountA) {
                    swiping = true;
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    // The synthetic CANCEL matches no case, so it goes to super.onTouchEvent and
                    // ends the layout's own press or click handling for this gesture.
                    onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    // Keeps a scrolling parent from taking over the gesture while the card follows
                    // the finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    rootView.setTranslationX(deltaX);
                    // Alpha drops twice as fast as the drag and is clamped to 0..1. With a width
                    // of 800, a drag of 200 gives 0.5, and from 400 onward the card is fully
                    // transparent.
                    rootView.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                } else {
                    // Until the drag qualifies, the parent may intercept again and the card stays
                    // in place.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Restore view
                    rootView.setTranslationX(0);
                    rootView.setAlpha(1);
                    break;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Uses the current animDuration, which may have been scaled down by an earlier
                // swipe dismiss.
                rootView.animate().translationX(this.getWidth()).alpha(0)
                        .setDuration(animDuration)
                        .setListener(new TabPageAnimationListener(this));
                break;
        }
    }

}
