/*
 * Handles a drag of a drawer category: it saves the new order, moves the model within the drawer
 * adapter, then swaps the same positions in the main fragment.
 */
package info.torlenia.app.views;

import android.util.Log;

import info.torlenia.app.common.ItemMoveListener;
import info.torlenia.app.model.MgovDrawerCategoryModel;

final class DrawerItemMoveListener implements ItemMoveListener {

	final MgovMainActivity activity;

	DrawerItemMoveListener(final MgovMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemMoved(int from, int to) {
		// Read before the remove below, after which position from holds the next item; e.g. moving
		// from 1 to 3 among five items leaves four, and the model is reinserted at index 3.
		MgovDrawerCategoryModel model = activity.drawerAdapter
				.getCategory(from);

		activity.mainFragment.saveCategoryOrder(activity.categories, from, to);

		// Swap the category object in adapter
		activity.drawerAdapter.remove(activity.drawerAdapter
				.getCategory(from));
		Log.e(activity.tag, "remove From " + from);
		Log.e(activity.tag, "Total Count = " + activity.drawerAdapter.getCount());
		activity.drawerAdapter.insert(model, to);
		Log.e(activity.tag, "insert at " + to);
		Log.e(activity.tag, "Total Count = " + activity.drawerAdapter.getCount());

		activity.mainFragment.swapItems(from, to);
	}
}
