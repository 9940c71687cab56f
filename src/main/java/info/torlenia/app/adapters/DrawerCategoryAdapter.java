/*
 * Supplies the navigation drawer's category rows, one row_drawer_item per MgovDrawerCategoryModel.
 * A row shows the English name in an English locale and the localized name otherwise. Rows are
 * recycled through a DrawerViewHolder stored as the view's tag.
 */
package info.torlenia.app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.MgovDrawerCategoryModel;

import java.util.ArrayList;

public final class DrawerCategoryAdapter extends ArrayAdapter {
	private Context context;
	private ArrayList categories;
	/**
	 * Changed only by getItemId, so it holds the last position the list asked an id for.
	 */
	private int selectedPosition = 0;

	public DrawerCategoryAdapter(Context context, ArrayList categories) {
		super(context, R.layout.row_drawer_item, categories);
		this.context = context;
		this.categories = categories;
	}

	// returns the category at the given position
	public final MgovDrawerCategoryModel getCategory(int position) {
		// Casts without a check, so every element must be an MgovDrawerCategoryModel. An
		// out-of-range position throws IndexOutOfBoundsException.
		return (MgovDrawerCategoryModel) categories.get(position);
	}

	@Override
	public final int getCount() {
		return categories.size();
	}

	@Override
	public final Object getItem(int position) {
		return getCategory(position);
	}

	@Override
	public final long getItemId(int position) {
		// Records the requested position as a side effect, and the id returned equals that
		// position.
		selectedPosition = position;
		return selectedPosition;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DrawerViewHolder holder;
		// A null convertView means a new row. It is inflated with attachToRoot false so the list
		// adds it itself, and the label lookup is cached in the holder.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_drawer_item, parent,
					false);

			holder = new DrawerViewHolder(this);
			holder.label = (TextView) convertView.findViewById(R.id.label);

			//keep a reference to the viewholder
			convertView.setTag(holder);
		}
		else {
			//reuse it
			holder =  (DrawerViewHolder) convertView.getTag();
		}

		//bind the data
		holder.label.setTag(position);

		// The locale is checked on every bind, so a language change shows as rows are redrawn.
		// Only the English branch logs the bound label and position.
		if (AppUtils.isEnglishLocale(context)) {
			holder.label.setText(((MgovDrawerCategoryModel) categories
					.get(position)).getEnglishName());
			Log.e("drawerCatListItem at position", holder.label.getText()
					.toString() + " AT POSITION " + position );
		} else {
			holder.label.setText(((MgovDrawerCategoryModel) categories
					.get(position)).getLocalizedName());
		}

		return convertView;
	}

}
