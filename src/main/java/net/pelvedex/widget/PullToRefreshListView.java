/*
 * Tracks each touch gesture through a four-state machine held in state, from DONE through PULL or
 * RELEASE to REFRESHING. onTouchEvent moves between the states, and setState brings the tip text,
 * spinner and header padding into line with each one. The header is always in the list; it is
 * hidden only by a negative top padding equal to its own measured height. Every touch event is
 * still passed on to ListView, so the list keeps scrolling normally during a pull.
 */
package net.pelvedex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.belsara.R;

/**
 * A ListView with a pull header at position 0: pulling it down past its height and releasing calls
 * the RefreshCallback; onRefreshComplete hides it again. Screens forward onScroll and
 * onScrollStateChanged from their own scroll listener; the header needs nothing from them.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private final LinearLayout headView;
	private final TextView tipsText;
	private final TextView lastUpdatedText;
	private final ProgressBar progressBar;
	private final int headHeight;
	private int state = DONE;
	private boolean recording;
	private float startY;
	private RefreshCallback refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		tipsText = new TextView(context);
		lastUpdatedText = new TextView(context);
		headView.addView(progressBar);
		headView.addView(tipsText);
		headView.addView(lastUpdatedText);
		tipsText.setText(R.string.pull_to_refresh_pull_label);
		progressBar.setVisibility(View.GONE);
		// measure(0, 0) passes UNSPECIFIED specs, which gives the header its natural height;
		// headHeight keeps that height for all later padding math.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		// The header is added as a non-selectable header with no data, so it sits at position 0
		// and shifts the adapter's rows down by one.
		addHeaderView(headView, null, false);
	}

	public void setOnRefreshListener(RefreshCallback listener) {
		refreshListener = listener;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// The hidden header has no height, so a relayout may leave it out and start at row 1.
	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				|| (getFirstVisiblePosition() == 1 && getChildCount() > 0 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (atTop()) {
				recording = true;
				startY = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!recording && atTop()) {
				recording = true;
				startY = event.getY();
			}
			// While REFRESHING, moves no longer resize the header; it stays fully shown until
			// onRefreshComplete or onRefreshReset is called.
			if (recording && state != REFRESHING) {
				// The offset is half the finger travel since recording began. With headHeight 60,
				// a 150 px drag gives 75, which means RELEASE with top padding 15; a 100 px drag
				// gives 50, which means PULL with padding -10.
				int offset = (int) ((event.getY() - startY) / 2);
				if (offset > 0) {
					// The first downward move from DONE jumps the list to the header, so the
					// header is on screen while it grows.
					if (state == DONE)
						setSelection(0);
					setState(offset >= headHeight ? RELEASE : PULL);
					headView.setPadding(0, offset - headHeight, 0, 0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			// Only a release while in RELEASE starts a refresh. With no listener set, the header
			// still stays in REFRESHING.
			if (state == RELEASE) {
				setState(REFRESHING);
				if (refreshListener != null)
					refreshListener.onRefresh();
			} else if (state == PULL) {
				setState(DONE);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void setState(int newState) {
		state = newState;
		progressBar.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
		switch (newState) {
		case PULL:
			tipsText.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE:
			tipsText.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			tipsText.setText(R.string.pull_to_refresh_refreshing_label);
			// Zero padding shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			tipsText.setText(R.string.pull_to_refresh_pull_label);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}

	public void onRefreshComplete(String lastUpdated) {
		lastUpdatedText.setText(lastUpdated);
		onRefreshComplete();
	}

	public void onRefreshComplete() {
		setState(DONE);
	}

	public void onRefreshReset() {
		lastUpdatedText.setText("");
		setState(DONE);
	}
}
