/*
 * A grid for editing home-page site logos, laid out in rows of five, where a long press starts
 * dragging a cell. On each touch-down the grid records the coordinates and installs a long-click
 * listener that carries that event. startDrag adds a 1.5x-scaled floating copy of the cell to the
 * window manager. While a floating view exists and pendingPosition is not -1, onTouchEvent moves
 * that copy with the finger and slides neighbouring cells toward the gap. On up or cancel it
 * removes the copy and resets the EditLogoAdapter, which every touch path assumes backs the grid.
 * animateReorder slides cells from their old slots into their new ones.
 */
package com.velvotro.browser.common.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.velvotro.browser.homepage.customlogo.EditLogoAdapter;
import com.velvotro.browser.utils.DensityUtils;

import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView {
	//设备到窗体的距离偏移
    int offsetY;
    int offsetX;

    //当前分页内Gridview的条目数
    int itemCount;
    int dragPosition;
    //将要释放的位置
    int dropPosition;
    //当前拖动的位置
    public int pendingPosition;
    int lastPosition;
    int hiddenPosition;

    int cellWidth;
    int cellHeight;

    public int downX;
    public int downY;
    public int touchX;
    public int touchY;

    private View dragView = null; //ImageView to drag
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    /**
     * While true, move events still drag the floating image but skip shifting grid cells.
     */
    boolean animating = false;
    
    //图标变大的比例
    private double scale = 1.5;
    
    String animationTag;
    
    //图标间的左右间隔，不需要的话可以设置为0
    private int marginX = 15;
    private int marginY = 15; 

    
    public DragGridView(Context context) {
        super(context);
		initSpacing(context);
    }
    public DragGridView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
		initSpacing(context);
    }
	public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initSpacing(context);
    }
	
	private void initSpacing(Context context){
		marginX = DensityUtils.dp2px(context, marginX);
		marginY = DensityUtils.dp2px(context, marginY);
	}
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only touch-down is inspected here. The parent's result is returned unchanged, so
        // scrolling and clicks work normally until a drag starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
        	
            downX = (int)ev.getX();
            downY = (int)ev.getY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        	// Each touch-down replaces the long-click listener with a new one bound to this event.
        	setOnItemClickListener(ev);
        }
        //事件分发交给父类
        return super.onInterceptTouchEvent(ev);
    }


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null || pendingPosition == -1) {
			return super.onTouchEvent(ev);
		}
		// The parent still sees the event during a drag, but its result is ignored and true is
		// always returned, so the rest of the gesture stays with this grid.
		super.onTouchEvent(ev);
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			touchX = (int) ev.getX();
			downY = (int) ev.getY();
			touchY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			stopDrag();
			// The drop cell comes from the finger's local position. Over a gap between cells,
			// pointToPosition yields -1.
			dropPosition = pointToPosition(x, y);
			final EditLogoAdapter adapter = (EditLogoAdapter) this.getAdapter();
			adapter.setDragEnabled(true);
			adapter.resetActive();
			adapter.notifyDataSetChanged();
			// This lets parents intercept touches again once the drag ends.
			this.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			// move image
			int newX = (int) ev.getRawX();
			int newY = (int) ev.getRawY();
			if (dragView != null) {
				layoutParams.alpha = 0.6f;
				layoutParams.x = newX - offsetX;
				layoutParams.y = newY - offsetY;
				windowManager.updateViewLayout(dragView, layoutParams);
			}

			// move grid
			if (!animating) {
				int position = pointToPosition(x, y);
				final EditLogoAdapter adapter2 = (EditLogoAdapter) this
						.getAdapter();
				// A target must be a real cell below itemCount, differ from the dragged cell, and
				// not be the site whose id is "SiteIdAdd".
				if (position < itemCount && position != -1
						&& position != pendingPosition
						&& !TextUtils.equals("SiteIdAdd",
								adapter2.getSite(position).getSiteId())) {
					dropPosition = position;
					if (pendingPosition != lastPosition) {
						pendingPosition = lastPosition;
					}
					int moveTo;
					if (pendingPosition != lastPosition && pendingPosition == dropPosition) {
						moveTo = 0;
					} else {
						// This is the signed number of cells to shift. For example, pending 2 and
						// drop 6 give 4, so cells 3 through 6 move one slot back.
						moveTo = dropPosition - pendingPosition;
					}
					if (moveTo != 0) {
						new StringBuilder("dragPos:").append(pendingPosition);
						int distance = Math.abs(moveTo);
						if (position != pendingPosition) {
							ViewGroup pView = (ViewGroup) getChildAt(pendingPosition);
							if (pView != null) {
								pView.setVisibility(View.INVISIBLE);
                            	// TranslateAnimation with RELATIVE_TO_SELF takes fractions of the
                            	// view's own size, so one slot step is 1 plus the margin over the
                            	// cell size. A width of 100 and a margin of 30 give 1.3.
                            	float addItemWidth = (float) marginX/(float)cellWidth + 1;
                            	float addItemHeight = (float) marginY/(float)cellHeight + 1;
								for (int j = 0; j < distance; j++) {
                                    float fromXDelta = 0.0f;
                                    float toXDelta = 0.0f;
                                    float fromYDelta = 0.0f;
                                    float toYDelta = 0.0f;
									if (moveTo > 0) {
										shiftPosition = pendingPosition + j + 1;
                                        // In a forward move, a cell in the dragged cell's row
                                        // steps one slot left. A cell at column 0 (position % 5 ==
                                        // 0) jumps four slots right and one row up, to the end of
                                        // the previous row. With pending 2 and drop 6: cells 3 and
                                        // 4 go left, 5 wraps up, and 6 goes left.
                                        if(pendingPosition/5 == shiftPosition/5){
                                           fromXDelta = 0.0f;
                                           toXDelta = -addItemWidth;
                                        }else if(shiftPosition%5==0){
                                            fromXDelta = 0.0f;
                                            toXDelta = addItemWidth*4;
                                            fromYDelta = 0.0f;
                                            toYDelta = -addItemHeight ;
                                        }else{
                                            fromXDelta = 0.0f;
                                            toXDelta = -addItemWidth;
                                        }

									} else {
										shiftPosition = pendingPosition - j - 1;
                                        // In a backward move, a cell in another row that sits at
                                        // column 4 wraps to column 0 of the next row. Every other
                                        // cell steps one slot right. With pending 7 and drop 3:
                                        // cells 6 and 5 go right, 4 wraps down, and 3 goes right.
                                        if(pendingPosition/5 != shiftPosition/5 && (shiftPosition+1)%5==0){
                                            fromXDelta = 0.0f;
                                            toXDelta = -addItemWidth*4;
                                            fromYDelta = 0.0f;
                                            toYDelta = addItemHeight ;
                                        }else{
                                            fromXDelta = 0.0f;
                                            toXDelta = addItemWidth;
                                        }
									}
									ViewGroup pView1 = (ViewGroup) getChildAt(shiftPosition);
									if (pView1 == null) {
										// When a child view is missing, the loop stops and the
										// remaining cells are not shifted.
										break;
									}
									
									TranslateAnimation am = new TranslateAnimation(
		                                    Animation.RELATIVE_TO_SELF, fromXDelta,
		                                    Animation.RELATIVE_TO_SELF, toXDelta,
		                                    Animation.RELATIVE_TO_SELF, fromYDelta,
		                                    Animation.RELATIVE_TO_SELF, toYDelta);

									// fillAfter keeps each shifted cell at its new spot once the
									// 300 ms slide ends.
									am.setFillAfter(true);
									am.setDuration(300);
                                    pView1.startAnimation(am);

                                    if (shiftPosition==dropPosition) {
										// Only the animation of the cell at the drop position is
										// recorded in the tag.
										animationTag = am.toString();
									}

                                    am.setAnimationListener(new DragAnimationListener(this));
								}
							}
						}
					}
				}
			}
			pointToPosition(x, y);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel cleans up like up, but it leaves dropPosition unchanged and does not call
			// setDragEnabled.
			stopDrag();
			final EditLogoAdapter adapter3 = (EditLogoAdapter) this.getAdapter();
			adapter3.resetActive();
			adapter3.notifyDataSetChanged();
			this.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		}
		return true;
	}

    /**
     * This is the position of the neighbour being animated in the move loop. It is compared with
     * dropPosition to choose which animation gets tagged.
     */
    private int shiftPosition;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	return super.dispatchTouchEvent(ev);
    }

    public void setOnItemClickListener(MotionEvent ev){
        // A long-click listener is installed here, not an item-click one, and it receives the
        // triggering down event.
        this.setOnItemLongClickListener(new DragStartListener(this, ev));
    }

    //begin dragging：create the image
    public final void startDrag(Bitmap bm, int x, int y) {
        // Any earlier floating image is removed first, so at most one exists at a time.
        stopDrag();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = x - offsetX;
        layoutParams.y = y - offsetY;

        layoutParams.width = (int) (scale * bm.getWidth());
        layoutParams.height = (int) (scale * bm.getHeight());

        // Because the window is neither focusable nor touchable, touches keep reaching the grid.
        // Laying it out in screen space makes x and y match the raw coordinates used while moving.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView imageview = new ImageView(getContext());
        imageview.setImageBitmap(bm);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);//"window"
        windowManager.addView(imageview, layoutParams);
        dragView = imageview;
    }

    /**
     * A drag has begun: a short vibration tells the user.
     */
    final void onDragStarted() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    //stop dragging：delete the image
    private void stopDrag(){
        // The null check turns repeat calls into no-ops.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    //animation
    public final void animateReorder(int oldPosition, int newPosition) {
        // Each animator starts a view displaced and ends at zero translation, so cells appear to
        // slide from their previous slot into their current one. Adapter positions are converted
        // to child indexes by subtracting the first visible position.
        boolean isForward = newPosition > oldPosition;
        List<Animator> resultList = new LinkedList<>();
        if (isForward) {
            for (int pos = oldPosition; pos < newPosition; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                // In a forward move, a cell that now sits at column 4 came from column 0 of the
                // row below. It therefore starts four slots left and one row down. A width of 100
                // and a margin of 30 give -520 and +130 when the height is also 100.
                if ((pos + 1) % 5 == 0) {//换行的时候
                    float offsetY = view.getHeight() + marginY;
                    float offsetX = (view.getWidth() + marginX) << 2;
                    resultList.add(createShiftAnimator(view, -offsetX, offsetY));
                } else {
                    float offsetX = (view.getWidth() + marginX);
                    float offsetY = 0.0f;
                    resultList.add(createShiftAnimator(view, offsetX, offsetY));
                }
            }
        } else {
            for (int pos = oldPosition; pos > newPosition; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                // In a backward move, a cell now at column 0 came from column 4 of the row above.
                // It starts four slots right and one row up. Other cells start one slot to the
                // left.
                if (pos % 5 == 0) {//需要换行的时候
                    float offsetY = -view.getHeight() - marginY;
                    float offsetX = (view.getWidth() + marginX) << 2;
                    resultList.add(createShiftAnimator(view, offsetX, offsetY));
                } else {
                    float offsetX = (-view.getWidth() - marginX);
                    float offsetY = 0.0f;
                    resultList.add(createShiftAnimator(view, offsetX, offsetY));
                }
            }
        }
        AnimatorSet resultSet1 = new AnimatorSet();
        resultSet1.playTogether(resultList);
        // All the shifts run together over 300 ms with ease-in-out timing.
        resultSet1.setDuration(300);
        resultSet1.setInterpolator(new AccelerateDecelerateInterpolator());
        resultSet1.addListener(new DragAnimatorListener(this));
        resultSet1.start();
    }

    /**
     * Animates translationX from dX and translationY from dY back to zero, both at the same time.
     */
    private static AnimatorSet createShiftAnimator(View view, float dX, float dY) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationX", dX, 0.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "translationY", dY, 0.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2);
        return animSet;
    }

    public final void addPreDrawListener(final int target) {
        final ViewTreeObserver observer = getViewTreeObserver();
        // A DragPreDrawListener receiving this grid, the current observer and the target position
        // is registered to run before the next draw.
        observer.addOnPreDrawListener(new DragPreDrawListener(this, observer, target));
    }

    static void clearDropAnimating(DragGridView view) {
        ((EditLogoAdapter) view.getAdapter()).setDragEnabled(false);
    }

}
