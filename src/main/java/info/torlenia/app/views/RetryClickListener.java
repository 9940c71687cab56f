/*
 * Handles OK on the no-internet dialog: it reloads from cache only when every category file
 * exists, clearing the old lists first, and otherwise does nothing.
 */
package info.torlenia.app.views;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	RetryClickListener(MainFragment mainFragment) {
		fragment = mainFragment;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(fragment.allCategoriesCached()){
			fragment.itemsByPosition.clear();
			new CacheLoadTask(fragment).execute();
		}
	}
}
