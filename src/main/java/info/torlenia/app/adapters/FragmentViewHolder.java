/*
 * Caches the four views of a GovAppFragmentAdapter cell. They are filled once on inflate and
 * reused whenever the cell is recycled.
 */
package info.torlenia.app.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FragmentViewHolder
{
	FragmentViewHolder(GovAppFragmentAdapter adapter)
	{
		this.adapter = adapter;
	}

	final GovAppFragmentAdapter adapter;
	ImageView icon;
	TextView name;
	ImageView secondaryIcon;
	RelativeLayout itemLayout;
}
