/*
 * CoordinatorLayout behavior for the view under the header pager. It depends on any sibling whose
 * behavior is UcNewsHeaderPagerBehavior, measures the child at the full parent height, and lays it
 * out just below that header. It then copies the header's translationY, so both move together when
 * the header collapses or is restored.
 */
package github.hellocsl.ucmainpager.behavior.uc;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior of the tabs and content under the header pager: laid out right below the header and
 * moved with it as it collapses; the content is tall enough to fill the screen once collapsed.
 */
public class UcNewsContentBehavior extends CoordinatorLayout.Behavior<View> {

    public UcNewsContentBehavior() {
    }

    public UcNewsContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        return params.getBehavior() instanceof UcNewsHeaderPagerBehavior;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // The height is the exact full parent height with heightUsed of 0, so the content still
        // fills the screen once the header has moved out of sight.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0);
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The default layout runs first, then the child is shifted so its top meets each
        // dependency's bottom; with the header's bottom at 300 and the child's top at 0, the
        // offset is 300.
        parent.onLayoutChild(child, layoutDirection);
        for (View dependency : parent.getDependencies(child)) {
            child.offsetTopAndBottom(dependency.getBottom() - child.getTop());
            // Copying the translation keeps the position right when layout happens while the
            // header is collapsed.
            child.setTranslationY(dependency.getTranslationY());
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Runs after the header behavior dispatches a change; the same translation keeps the
        // content attached to the header's bottom.
        child.setTranslationY(dependency.getTranslationY());
        return true;
    }
}
