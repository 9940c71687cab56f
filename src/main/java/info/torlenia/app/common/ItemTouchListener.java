package info.torlenia.app.common;

/**
 * Marks the listener that {@link TouchListView} holds for the touches on its rows.
 */
public interface ItemTouchListener {
}
