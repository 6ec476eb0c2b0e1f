/*
 * Lets a user reorder the cells of a four-column grid by long-pressing one and dragging a floating
 * snapshot of it. An ACTION_DOWN seen in onInterceptTouchEvent records the touch point and
 * installs a long-click listener. The long click snapshots the pressed cell into a bitmap, shows
 * it in a separate translucent window through showDragView, hides the cell, and stops the parent
 * from intercepting touches. While that window exists, onTouchEvent moves it on ACTION_MOVE and
 * calls animateReorder, which slides the cells between the dragged and hovered positions. When the
 * hovered cell's animation ends, it commits the move through the adapter, and ACTION_UP or
 * ACTION_CANCEL removes the window and puts the adapter into edit mode. The adapter must be a
 * DragCategoryAdapter, since each of these paths casts getAdapter() to it.
 */
package com.quateno.activity.wallpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.common.android.library_common.util_common.DensityUtil;
import com.quateno.activity.wallpager.adapter.DragCategoryAdapter;

public class DragGrid extends GridView {
	// 移动view的目标位置也就是item的位置（position）
	private int hoverPosition;
	// 拖动item的position
	private int dragPosition;
	/**
	 * Data position that animateReorder treats as the dragged cell's current slot; the long click
	 * sets it to the pressed position, and each committed reorder step moves it to hoverPosition.
	 */
	public int currentPosition;
	// 移动view的宽和高
	private int itemWidth;
	private int itemHeight;
	/**
	 * In the shown code these counts are written only by the long-click handler.
	 */
	private int itemCount;
	private int rowCount;
	private int lastRowCount;

	// 要拖动的item的view以及ViewGroup
	private View dragView = null;
	private ViewGroup dragItemView = null;
	// 控制拖动view的windowmanager以及他的上下布局参数
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams dragParams = null;

	public LongPressListener longPressListener;
	public DragEndListener dragEndListener;
	/**
	 * Position of the cell being slid in the current animateReorder loop iteration; each iteration
	 * overwrites it.
	 */
	private int targetPosition;

	/**
	 * toString() of the animation started on the cell at hoverPosition; only the animation whose
	 * toString matches commits the reorder, so the other cells finishing their slides do nothing.
	 */
	private String animationTag;

	/**
	 * Grid-local coordinates of the latest ACTION_DOWN; lastX and lastY feed the grab offsets on
	 * long press.
	 */
	public int lastX;
	public int lastY;
	public int downX;
	public int downY;
	int rawOffsetX;
	int rawOffsetY;
	/**
	 * Distance from the pressed cell's top-left corner to the touch point, subtracted from raw
	 * touch coordinates so the floating image keeps the same spot under the finger.
	 */
	private int grabOffsetX;
	private int grabOffsetY;

	/**
	 * Column count used by the row arithmetic in animateReorder and the long-click handler; it is
	 * not read from the GridView's own column setting.
	 */
	private int columnCount = 4;
	private Vibrator vibrator;
	/**
	 * True while a reorder animation is running; ACTION_MOVE skips animateReorder until the tagged
	 * animation ends and clears it.
	 */
	private boolean animating = false;

	// gridview里item的间隔
	private int cellPaddingX = 10;
	private int cellPaddingY = 10;

	/**
	 * Notified from onAnimationEnd after adapter.moveItem has applied a reorder step.
	 */
	public interface DragEndListener {
		void onDragEnd();
	}

	public void setDragEndListener(DragEndListener dragEndListener) {
		this.dragEndListener = dragEndListener;
	}

	/**
	 * Every constructor runs initResources, so the gap is converted to pixels however the view is
	 * created.
	 */
	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public DragGrid(Context context) {
		super(context);
		initResources(context);
	}

	/**
	 * Keeps the grab point under the finger: with grab offset (30, 40) and the finger at raw (500,
	 * 900), the window's top-left goes to (470, 860). x and y are not used, and nothing happens
	 * once the window is removed.
	 */
	private void updateDragView(int x, int y, int rawX, int rawY) {
		if (dragView != null) {
			WindowManager.LayoutParams params = dragParams;

			params.alpha = 0.6f;

			// 拖动的时候控制新窗口的位置
			params.x = rawX - grabOffsetX;
			params.y = rawY - grabOffsetY;
			windowManager.updateViewLayout(dragView, params);
		}
	}

	/**
	 * Runs on ACTION_UP or ACTION_CANCEL: it records the cell under the release point in
	 * hoverPosition (-1 if there is none), then puts the adapter into edit mode and refreshes it
	 * so every cell rebinds.
	 */
	private void startDrag(int x, int y) {
		hoverPosition = pointToPosition(x, y);
		DragCategoryAdapter adapter = (DragCategoryAdapter) getAdapter();
		((DragCategoryAdapter) adapter).setEditMode(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Nulling dragView is what makes onTouchEvent fall back to plain GridView handling.
	 */
	private void removeDragView() {

		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	// 交换动画的方法
	public void animateReorder(int x, int y) {
		// 要交换的target，也就是数据position
		int newPosition = pointToPosition(x, y);

		// Cells between the dragged and hovered positions each slide one cell toward the dragged
		// cell's old slot, while the data order stays unchanged until the hovered cell's animation
		// ends. Nothing happens if the point is over no cell or over the current position.
		DragCategoryAdapter adapter = (DragCategoryAdapter) getAdapter();
		// 判空取消移动排序
		if (newPosition == -1 || newPosition == currentPosition) {
			return;
		}
		hoverPosition = newPosition;
		// From here currentPosition equals dragPosition, so the conditional below always yields
		// newPosition - currentPosition.
		if (currentPosition != dragPosition) {
			currentPosition = dragPosition;
		}

		// 取newPosition和currentPosition之间的差值，即为移动的个数
		// 如当前拖拽的block的position为1，而最上层要交换的block的position为4，那么delta为3.
		int delta =
				currentPosition != dragPosition && currentPosition == newPosition ? 0
						: newPosition - currentPosition;
		if (delta == 0) {
			return;
		}
		int len = Math.abs(delta);
		if (newPosition != currentPosition) {
			ViewGroup childView =
					(ViewGroup) this.getChildAt(currentPosition);
			// Hides the child at currentPosition, since the floating window now shows that cell.
			childView.setVisibility(View.INVISIBLE);

			// 因为block存在间隔，所以要算上间隔的x，y偏移量
			float x_vlaue = (float) cellPaddingX / itemWidth + 1;
			float y_vlaue = (float) cellPaddingY / itemHeight + 1;
			Log.d("x_vlaue", "x_vlaue = " + x_vlaue);
			for (int i = 0; i < len; i++) {
				float toXValue = 0;
				float toYValue = 0;
				if (delta > 0) {
					targetPosition = currentPosition + i + 1;

					// Rows are compared against the dragged cell's row. Tracing a drag from 1 to
					// 6: targets 2 and 3 share row 0 and step left. Target 4 starts row 1, so it
					// wraps to the last column of row 0 (+3 steps in x, -1 row). Target 5 takes
					// the else branch and steps left.
					if (currentPosition / columnCount == targetPosition
									/ columnCount) {
						// 在同一行，不需要改变y坐标
						toXValue = -x_vlaue;
						toYValue = 0;
					} else if (targetPosition % 4 == 0) {
						// 需要折一行
						toXValue = x_vlaue * (columnCount - 1);
						toYValue = -y_vlaue;
					} else {
						// 正常位移
						toXValue = -x_vlaue;
					}
				} else {
					targetPosition = currentPosition - i - 1;

					// Mirror case, dragging 5 to 2: target 4 shares row 1 and steps right. Target
					// 3 ends row 0, so it wraps to the start of row 1 (-3 steps in x, +1 row).
					// Target 2 steps right.
					if (currentPosition / columnCount == targetPosition
									/ columnCount) {
						// 在同一行，不需要改变y坐标
						toXValue = x_vlaue;
						toYValue = 0;
					} else if ((targetPosition + 1) % 4 == 0) {
						// 需要折一行
						toXValue = -x_vlaue * (columnCount - 1);
						toYValue = y_vlaue;
					} else {
						// 正常位移
						toXValue = x_vlaue;
					}
				}
				ViewGroup itemGroup =
						(ViewGroup) this.getChildAt(targetPosition);

				// 以自身为坐标原点平移
				Animation moveAnimation =
						createMoveAnimation(toXValue, toYValue);

				itemGroup.startAnimation(moveAnimation);
				// The tagged animation is the last one the loop starts, because the final
				// iteration's target is newPosition, which equals hoverPosition.
				if (targetPosition == hoverPosition) {
					animationTag = moveAnimation.toString();
				}
				moveAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						// On a match, the adapter moves the item from dragPosition to
						// hoverPosition, both indexes catch up, and animating is cleared so the
						// next ACTION_MOVE can start another step.
						if (animation.toString().equalsIgnoreCase(animationTag)) {
							DragCategoryAdapter adapter =
									(DragCategoryAdapter) getAdapter();
							adapter.moveItem(dragPosition, hoverPosition);
							dragPosition = hoverPosition;
							currentPosition = hoverPosition;
							animating = false;

							if (dragEndListener != null) {
								dragEndListener.onDragEnd();
							}
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationStart(Animation animation) {
						// Set as each slide starts, so ACTION_MOVE stops calling animateReorder
						// until the tagged animation ends.
						animating = true;
					}
				});
			}
		}
	}

	/*
	 * 是否要截获该事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is inspected: it records the touch and installs a long-click listener
		// that captures this event, so the long press reads its coordinates later. Interception
		// itself is still decided by GridView.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				lastX = (int) ev.getX();
				lastY = (int) ev.getY();
				setOnItemClickListener(ev);
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Measures with an AT_MOST height of Integer.MAX_VALUE >> 2, which keeps the value clear of
	 * MeasureSpec's two mode bits, so the grid takes the height of all its rows instead of
	 * scrolling.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		DragCategoryAdapter adapter = (DragCategoryAdapter) getAdapter();

		// Drag handling applies only while the floating window exists and currentPosition is set;
		// otherwise the grid behaves as a plain GridView.
		if (dragView != null
						&& currentPosition != -1
						&& (currentPosition != adapter.getCategories().size() - 1
						|| currentPosition == adapter.getCategories().size() - 1)) {
			// 交给派发机制，处理item的click和longclick事件
			boolean handled = super.onTouchEvent(ev);

			// 获得触摸点对应的坐标
			int x = (int) ev.getX();
			int y = (int) ev.getY();

			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					downX = (int) ev.getX();
					lastX = (int) ev.getX();
					downY = (int) ev.getY();
					lastY = (int) ev.getY();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					// 拖动调用updateDragView，然后判断是否有交换
					updateDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
					// A new reorder step starts only after the previous step's tagged animation
					// has committed.
					if (!animating) {
						animateReorder(x, y);
					}

					pointToPosition(x, y);
					break;
				}
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					// 先销毁dragView
					this.removeDragView();
					// The window is gone before startDrag runs, so later events take the plain
					// GridView path.
					startDrag(x, y);

					// Lets the parent intercept touches again, undoing the long-click handler's
					// request.
					requestDisallowInterceptTouchEvent(false);
					break;
				}
			}

			return handled;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Builds a 300 ms slide measured relative to the view's own size, where 1.0 is one cell width
	 * or height; fillAfter keeps the cell at its end position after the slide.
	 */
	public Animation createMoveAnimation(float toXValue, float toYValue) {
		Animation moveAnimation =
				new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, toXValue,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, toYValue);
		moveAnimation.setFillAfter(true);
		moveAnimation.setDuration(300);
		return moveAnimation;
	}

	/**
	 * Only the horizontal gap is converted from dp to pixels; cellPaddingY keeps its raw value of
	 * 10 in animateReorder's step size.
	 */
	public void initResources(Context context) {
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		cellPaddingX = DensityUtil.dip2px(context, cellPaddingX);
	}

	/**
	 * 创建拖动的镜像
	 */
	public void showDragView(Bitmap bitmap, int x, int y) {
		// Any previous floating window is removed first, so at most one exists.
		this.removeDragView();
		dragParams = new WindowManager.LayoutParams();
		// TOP|LEFT gravity makes x and y absolute screen offsets of the window's top-left corner.
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragParams.x = x - grabOffsetX;
		dragParams.y = y - grabOffsetY;
		dragParams.width = (int) (1 * bitmap.getWidth());
		dragParams.height = (int) (1 * bitmap.getHeight());
		// Not focusable and not touchable, so the window never takes input and the grid keeps
		// receiving the touch stream that moves it.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.windowAnimations = 0;

		ImageView dragImage = new ImageView(getContext());
		dragImage.setImageBitmap(bitmap);

		// Stored for updateDragView and removeDragView, which use it only while dragView is
		// non-null; dragView is set just after this.
		windowManager =
				(WindowManager) getContext().getSystemService("window");

		windowManager.addView(dragImage, dragParams);
		dragView = dragImage;
	}

	private void endDragMode() {
		((DragCategoryAdapter) getAdapter()).setEditMode(false);
	}

	/**
	 * Replaced on every ACTION_DOWN, so the listener always reads the latest down event.
	 */
	public void setOnItemClickListener(final MotionEvent ev) {
		this.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// 获的当前点的x，y坐标有正负之分，向下滑动是正
				int x = (int) ev.getX();
				int y = (int) ev.getY();

				final DragCategoryAdapter adapter =
						(DragCategoryAdapter) getAdapter();

				dragPosition = pos;
				currentPosition = pos;
				// A negative position means no cell, so the drag is abandoned and the long click
				// is left unhandled.
				if (dragPosition < 0) {
					return false;
				}

				if (longPressListener != null) {
					longPressListener.onLongPress();
				}

				// getChildAt counts visible children, so the first visible position is subtracted
				// to turn the data position into a child index.
				ViewGroup itemGroup = (ViewGroup) DragGrid.this.getChildAt(
						currentPosition - DragGrid.this.getFirstVisiblePosition());

				itemHeight = itemGroup.getHeight();
				itemWidth = itemGroup.getWidth();
				itemCount = DragGrid.this.getCount();
				// Ceiling of items over columns: 10 items in 4 columns give 2 full rows plus a
				// partial one, so 3.
				rowCount = itemCount / columnCount;
				lastRowCount = itemCount % columnCount;
				if (lastRowCount != 0) {
					rowCount++;
				}
				// 找到偏移量
				if (currentPosition != -1) {
					// lastX and lastY come from the down event, so this is where the finger sits
					// inside the cell.
					grabOffsetX = lastX - itemGroup.getLeft();
					grabOffsetY = lastY - itemGroup.getTop();
					rawOffsetX = (int) (ev.getRawX() - x);
					rawOffsetY = (int) (ev.getRawY() - y);

					dragItemView = itemGroup;
					// The cache is destroyed and re-enabled so the snapshot reflects the cell's
					// current drawing.
					dragItemView.destroyDrawingCache();
					dragItemView.setDrawingCacheEnabled(true);
					Bitmap bm =
							Bitmap.createBitmap(dragItemView.getDrawingCache());

					// The window opens at the raw touch point minus the grab offset, over the cell
					// it replaces. The adapter then leaves edit mode, the original cell is hidden,
					// and the parent is told not to intercept, so move events keep reaching
					// onTouchEvent.
					showDragView(bm, (int) ev.getRawX(), (int) ev.getRawY());
					endDragMode();
					itemGroup.setVisibility(View.INVISIBLE);
					animating = false;
					requestDisallowInterceptTouchEvent(true);
					// Returning true consumes the long press, so no item click follows.
					return true;
				}
				return false;
			}
		});
	}

	public void setonLongChannelItemListener(LongPressListener longPressListener) {
		this.longPressListener = longPressListener;
	}

	public interface LongPressListener {
		void onLongPress();
	}

}
