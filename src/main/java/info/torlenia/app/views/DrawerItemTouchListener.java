/*
 * Keeps a reference to the main activity for use as the drawer's touch listener.
 */
package info.torlenia.app.views;

import info.torlenia.app.common.ItemTouchListener;

final class DrawerItemTouchListener implements ItemTouchListener {

	final MgovMainActivity activity;

	DrawerItemTouchListener(final MgovMainActivity activity) {
		this.activity = activity;
	}

}
