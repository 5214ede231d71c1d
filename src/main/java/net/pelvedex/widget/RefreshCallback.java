package net.pelvedex.widget;

/**
 * Called by PullToRefreshListView when the user pulls the header past its height and releases.
 */
public interface RefreshCallback {
	void onRefresh();
}
