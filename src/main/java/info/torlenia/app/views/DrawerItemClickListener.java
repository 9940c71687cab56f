package info.torlenia.app.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a drawer category closes the drawer and brings that category's row of the home list
 * into view.
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final MgovMainActivity activity;

	DrawerItemClickListener(final MgovMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.closeDrawer();
		activity.mainFragment.listView.setSelection(position + activity.mainFragment.listView.getHeaderViewsCount());
	}
}
