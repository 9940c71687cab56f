package info.torlenia.app.views;

import android.view.MenuItem;

/**
 * Hides the share item while the search action view is expanded and shows it
 * again when the search action view is collapsed.
 * 
 */
final class SearchExpandListener implements MenuItem.OnActionExpandListener {

	/**
	 * Read at event time, so this always uses the share item from the latest menu creation.
	 */
	final InfoFragment fragment;

	SearchExpandListener(final InfoFragment infoFragment) {
		this.fragment = infoFragment;
	}

	/**
	 * Returning true lets the action view collapse or expand; false would veto the change.
	 */
	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		fragment.shareItem.setVisible(true);
		return true;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		fragment.shareItem.setVisible(false);
		return true;
	}

}
