/*
 * Caches a search row's logo, name, second text line and action icon so recycled rows skip
 * findViewById.
 */
package info.torlenia.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {

	SearchViewHolder(final SearchAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView logoView;
	TextView nameView;
	TextView developerView;
	ImageView actionView;
	final SearchAdapter adapter;
}
