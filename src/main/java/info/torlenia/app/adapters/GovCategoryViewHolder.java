/*
 * Caches a category row's title, see-more button and horizontal app strip so that a recycled row
 * skips findViewById.
 */
package info.torlenia.app.adapters;

import android.widget.Button;
import android.widget.TextView;

import it.sephiroth.android.library.widget.HListView;

final class GovCategoryViewHolder {

	GovCategoryViewHolder(final GovCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	HListView horizontalList;
	Button seeMoreButton;
	TextView title;
	final GovCategoryAdapter adapter;
}
