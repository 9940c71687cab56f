/*
 * Hides the settings, info and language items while the search view is open and shows them again
 * when it closes. Returning false from expand while loading keeps the search view from opening.
 */
package info.torlenia.app.views;

import android.view.MenuItem;

final class SearchExpandListener2 implements MenuItem.OnActionExpandListener{
	final MainFragment fragment;

	SearchExpandListener2(MainFragment mainFragment) {
		fragment = mainFragment;
	}
	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		if(!fragment.loading){
			fragment.settingsItem.setVisible(false);
			fragment.infoItem.setVisible(false);
			fragment.languageItem.setVisible(false);
			return true;
		}
		return false;
	}
	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		fragment.settingsItem.setVisible(true);
		fragment.infoItem.setVisible(true);
		fragment.languageItem.setVisible(true);
		return true;
	}
}
