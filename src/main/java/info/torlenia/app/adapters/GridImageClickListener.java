/*
 * Opens the app detail screen for one fixed grid position when the icon is tapped, by delegating
 * to AppGridAdapter.openAppDetail.
 */
package info.torlenia.app.adapters;

import android.view.View;

final class GridImageClickListener implements View.OnClickListener {

	GridImageClickListener(final AppGridAdapter appGridAdapter,
			final int position) {
		adapter = appGridAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.openAppDetail(position);
	}

	final AppGridAdapter adapter;
	private final int position;

}
