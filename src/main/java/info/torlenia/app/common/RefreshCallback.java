package info.torlenia.app.common;

/**
 * Told by {@link PullToRefreshListView} that the list was pulled down to refresh.
 */
public interface RefreshCallback {
	void onRefresh();
}
