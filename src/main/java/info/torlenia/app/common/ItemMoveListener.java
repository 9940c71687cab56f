package info.torlenia.app.common;

/**
 * Told by {@link TouchListView} that a row was dragged from one adapter position to another.
 */
public interface ItemMoveListener {
	void onItemMoved(int from, int to);
}
