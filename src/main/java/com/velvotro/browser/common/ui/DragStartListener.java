/*
 * Long-press handler that starts dragging a grid cell. It records the pressed position, rejects
 * the "add" cell and cells that are not on screen, and measures the cell. It then snapshots the
 * cell into a bitmap, hands the bitmap to the grid's startDrag and hides the real cell. The touch
 * coordinates come from the MotionEvent captured at construction, not from the long click itself.
 */
package com.velvotro.browser.common.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velvotro.browser.R;
import com.velvotro.browser.homepage.customlogo.EditLogoAdapter;

final class DragStartListener implements AdapterView.OnItemLongClickListener {
	final DragGridView dragGridView;

	final MotionEvent event;

	DragStartListener(DragGridView mDragGridView, MotionEvent ev) {
		this.dragGridView = mDragGridView;
		this.event = ev;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View itemView,

	int pos, long id) {
		// Local coordinates of the stored event, used below to derive the grid's screen origin.
		int mOriginalX = (int) event.getX();
		int mOriginalY = (int) event.getY();
		dragGridView.itemCount = dragGridView.getCount();

		dragGridView.lastPosition = pos;
		dragGridView.dragPosition = pos;

		// The cell whose site name equals the url_add string cannot be dragged.
		if (((EditLogoAdapter) dragGridView.getAdapter()).getSite(dragGridView.lastPosition).getSiteName()
				.equals(dragGridView.getResources().getString(R.string.url_add))) {
			return false;
		}

		// A position above the first visible row has no child view, so no drag starts.
		if (dragGridView.dragPosition - dragGridView.getFirstVisiblePosition() < 0) {
			return false;
		}

		// Child indexes count from the first visible cell: position 12 with first visible 8 gives
		// child 4.
		ViewGroup view = (ViewGroup) dragGridView.getChildAt(dragGridView.dragPosition
				- dragGridView.getFirstVisiblePosition());

		if (view == null) {
			return false;
		}

		ImageView dragView = (ImageView) view.findViewById(R.id.site_pic);
		dragView.setSelected(true);
		dragView.setEnabled(false);

		// The cell's size is kept on the grid for later drop calculations.
		dragGridView.cellHeight = view.getHeight();
		dragGridView.cellWidth = view.getWidth();
		if (dragGridView.dragPosition != DragGridView.INVALID_POSITION) {
			// Raw minus local coordinate gives the grid's screen origin; for example, rawX 300 and
			// x 40 store 260 in pendingPosition.
			dragGridView.offsetX = dragGridView.touchX - view.getLeft();
			dragGridView.offsetY = dragGridView.touchY - view.getTop();
			dragGridView.pendingPosition = (int) (event.getRawX() - mOriginalX);
			dragGridView.hiddenPosition = (int) (event.getRawY() - mOriginalY);
			// The cache is rebuilt and its bitmap copied, so the drag image stays valid after the
			// cache changes.
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
			dragGridView.startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
			dragGridView.onDragStarted();
			// The real cell is hidden so that only the floating bitmap is visible, and parents
			// stop intercepting touches so the grid receives the moves.
			view.setVisibility(View.INVISIBLE);
			dragGridView.animating = false;
			dragGridView.requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return false;
	}

}
