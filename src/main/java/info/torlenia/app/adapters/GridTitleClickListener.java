/*
 * Opens the app detail screen for one fixed grid position when the name is tapped, by delegating
 * to AppGridAdapter.openAppDetail.
 */
package info.torlenia.app.adapters;

import android.view.View;

final class GridTitleClickListener implements View.OnClickListener {
	GridTitleClickListener(final AppGridAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View v) {
		adapter.openAppDetail(position);
	}

	final AppGridAdapter adapter;
	private final int position;
}
