/*
 * After a layout pass, stores the RecyclerView's top edge in screen coordinates into
 * ListPlayLogic.listTop, which ListScrollListener uses to measure how much of the playing row is
 * hidden above the list.
 */
package github.hellocsl.ucmainpager.video;

import android.os.Build;
import android.annotation.TargetApi;
import android.view.ViewTreeObserver;

/**
 * 列表测量结束监听
 */
final class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ListPlayLogic logic;

    ListLayoutListener(ListPlayLogic logic) {
        this.logic = logic;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onGlobalLayout() {
        int[] location = new int[2];
        logic.recyclerView.getLocationOnScreen(location);
        logic.listTop = location[1];
        // removeOnGlobalLayoutListener only exists from API 16, so on older devices the listener
        // stays registered and refreshes listTop on every layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            logic.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
