/*
 * Lays its children side by side and moves between them by changing its own scroll offset, never
 * by moving the children. currentScreen is the only page state. onLayout, touch release and
 * setToScreen all bring scrollX back to currentScreen times the width. Every move is an instant
 * scrollTo, with no animation.
 */
package net.pelvedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A horizontal pager: each child fills the whole width and is one page. A horizontal swipe of a
 * third of the width moves one page (when scrolling is on); every move to a page, by swipe or by
 * setToScreen, tells the OnScrollListener the new page index.
 */
public class ScrollLayout extends ViewGroup {

	public interface OnScrollListener {
		void onScrollToScreen(int whichScreen);
	}

	private int currentScreen;
	private boolean scrollEnabled = true;
	private OnScrollListener scrollListener;
	private final int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/** Shows page whichScreen (clamped to the pages there are) at once. */
	public void setToScreen(int whichScreen) {
		// With no children the upper bound is -1, and max(0, -1) still gives page 0. The listener
		// is told the page even when the clamp kept it where it was, such as after a swipe past
		// the last page.
		currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
		if (scrollListener != null) {
			scrollListener.onScrollToScreen(currentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			// Every child gets the layout's own measured size exactly, so each page fills it.
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Re-applying the offset after a size change keeps the same page in view; for example,
		// width 480 on page 2 gives scrollX 960.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollEnabled) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
			dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnabled) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// Returning true on DOWN keeps the later MOVE and UP events coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Scrolling by the opposite of the finger's step makes the page follow the finger;
			// lastX keeps the previous position for the next step.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			float dx = ev.getX() - downX;
			// At width 480 the threshold is 160: a 200 px swipe left (dx -200) goes to the next
			// page, while a 100 px swipe snaps back.
			if (dx < -getWidth() / 3f) {
				setToScreen(currentScreen + 1);
			} else if (dx > getWidth() / 3f) {
				setToScreen(currentScreen - 1);
			} else {
				// Snapping back does not notify the listener.
				scrollTo(currentScreen * getWidth(), 0);
			}
			return true;
		}
		return true;
	}
}
