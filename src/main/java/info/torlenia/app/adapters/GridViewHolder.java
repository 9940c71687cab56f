/*
 * Holds a grid cell's icon, name, install icon and root layout so that a recycled cell is rebound
 * without findViewById.
 */
package info.torlenia.app.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GridViewHolder {

	GridViewHolder(final AppGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;
	TextView nameView;
	ImageView installIcon;
	RelativeLayout layout;
	final AppGridAdapter adapter;
}
