/*
 * Keeps a GovAppAdapter cell's icon, name, secondary icon and layout, so getView looks them up
 * only when it inflates the cell.
 */
package info.torlenia.app.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GovAppViewHolder
{
	GovAppViewHolder(GovAppAdapter adapter)
	{
		this.adapter = adapter;
	}

	final GovAppAdapter adapter;
	ImageView icon;
	TextView name;
	ImageView secondaryIcon;
	RelativeLayout itemLayout;
}
