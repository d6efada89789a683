/*
 * Behavior for the header pager. During nested vertical scrolls it consumes upward movement to
 * translate the header up until it is fully hidden, then marks it collapsed, and a scroll that
 * stops midway snaps it to either end. After each move it calls dispatchDependentViewsChanged so
 * dependents such as UcNewsContentBehavior follow. State changes only through setState, and
 * restore() is the only path from collapsed back to expanded, using the header view remembered
 * from layout or scroll start.
 */
package github.hellocsl.ucmainpager.behavior.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior of the header pager above the news tabs: scrolling the content up pushes the header
 * out of sight (collapsed, the tabs and content take the screen); restore() brings it back
 * (expanded). The content view follows with UcNewsContentBehavior.
 */
public class UcNewsHeaderPagerBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Called only when the state actually changes, not on each scroll step.
     */
    public interface OnHeaderStateListener {

        void onHeaderExpanded();

        void onHeaderCollapsed();
    }

    private static final int STATE_EXPANDED = 0;
    private static final int STATE_COLLAPSED = 1;

    /**
     * Once this is collapsed, nested scrolls are refused until restore() runs.
     */
    private int state = STATE_EXPANDED;
    private OnHeaderStateListener headerStateListener;
    /**
     * Kept so restore() can act outside a scroll callback; while it is null, restore only updates
     * the state.
     */
    private View header;

    public UcNewsHeaderPagerBehavior() {
    }

    public UcNewsHeaderPagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderStateListener(OnHeaderStateListener listener) {
        this.headerStateListener = listener;
    }

    public boolean isCollapsed() {
        return state == STATE_COLLAPSED;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        header = child;
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        header = child;
        // Accepts only vertical scrolls, and only while expanded.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && !isCollapsed();
    }

    /**
     * Scrolling up moves the header up before the content scrolls, until it is out of sight.
     */
    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Downward scrolls (dy <= 0) are left to the content.
        if (dy <= 0 || isCollapsed()) {
            return;
        }
        float current = child.getTranslationY();
        // Clamped at minus the header height: with height 200, translation -150 and dy 80, next is
        // -200, 50 is consumed, and the remaining 30 goes to the content.
        float next = Math.max(current - dy, -child.getHeight());
        // Reporting the consumed part keeps the content from scrolling by the same amount.
        consumed[1] = (int) (current - next);
        child.setTranslationY(next);
        coordinatorLayout.dispatchDependentViewsChanged(child);
        if (next <= -child.getHeight()) {
            setState(STATE_COLLAPSED);
        }
    }

    /**
     * A header left half-way settles: past half its height it collapses, otherwise it expands.
     */
    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                   @NonNull View target, int type) {
        if (isCollapsed() || child.getTranslationY() == 0) {
            return;
        }
        // With a height of 200, a translation of -120 (past 100) collapses, while -80 snaps back
        // to 0.
        if (-child.getTranslationY() > child.getHeight() / 2f) {
            child.setTranslationY(-child.getHeight());
            setState(STATE_COLLAPSED);
        } else {
            child.setTranslationY(0);
        }
        // Dependents are told in both branches so the content follows the snap.
        coordinatorLayout.dispatchDependentViewsChanged(child);
    }

    /**
     * Brings the header back into sight.
     */
    public void restore() {
        if (header != null) {
            header.setTranslationY(0);
            // Dispatching needs a CoordinatorLayout parent; with any other parent only the header
            // moves.
            if (header.getParent() instanceof CoordinatorLayout) {
                ((CoordinatorLayout) header.getParent()).dispatchDependentViewsChanged(header);
            }
        }
        setState(STATE_EXPANDED);
    }

    private void setState(int newState) {
        // A repeated state is ignored, so the listener fires once per transition.
        if (state == newState) {
            return;
        }
        state = newState;
        if (headerStateListener != null) {
            if (newState == STATE_COLLAPSED) {
                headerStateListener.onHeaderCollapsed();
            } else {
                headerStateListener.onHeaderExpanded();
            }
        }
    }
}
