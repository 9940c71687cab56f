/*
 * Handles a category row's see-more button. It parses the category index from the button's tag
 * and, when that category's app list is empty, shows a short no_data toast. Otherwise it opens the
 * sub-category screen for the position captured at construction.
 */
package info.torlenia.app.adapters;

import android.view.View;
import android.widget.Toast;

import info.torlenia.app.R;

import java.util.ArrayList;

final class CategoryClickListener implements View.OnClickListener {
	CategoryClickListener(final GovCategoryAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public final void onClick(final View v) {
		switch (((ArrayList) adapter.subItemsByCategory
				.get(Integer.parseInt(v.getTag().toString()))).size()) {
		default:
			adapter.openSubCategory(position);
			break;
		case 0:
			Toast.makeText(adapter.activity,
					adapter.activity.getString(R.string.no_data), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	final GovCategoryAdapter adapter;
	private final int position;
}
