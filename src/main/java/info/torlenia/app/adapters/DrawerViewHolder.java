/*
 * Caches a drawer row's label so recycled rows skip findViewById.
 */
package info.torlenia.app.adapters;

import android.widget.TextView;

final class DrawerViewHolder
{
	DrawerViewHolder(DrawerCategoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	final DrawerCategoryAdapter adapter;
	TextView label;
}
