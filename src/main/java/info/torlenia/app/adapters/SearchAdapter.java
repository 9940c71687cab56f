/*
 * Binds search results, a list of DrawerItem records, to rows showing a logo, a name, a second
 * text line and an action icon. Rows are recycled through SearchViewHolder. The action icon is
 * tagged with its position so SearchClickListener can show an install or no-link popup for that
 * record.
 */
package info.torlenia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;
import info.torlenia.app.views.BaseActivity;

import java.util.ArrayList;

public final class SearchAdapter extends BaseAdapter {

	Context context;
	/**
	 * Raw list cast to DrawerItem per row; SearchClickListener reads it too.
	 */
	ArrayList apps;
	private LayoutInflater inflater;
	private BaseActivity activity;
	private Mgov app;
	private int lastItemId = 0;

	public SearchAdapter(final Context context, final ArrayList appsData) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.apps = appsData;
		this.activity = (BaseActivity) context;
		this.app = (Mgov) context.getApplicationContext();
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(final int position) {
		return apps.get(position);
	}

	public long getItemId(final int position) {
		this.lastItemId = position;
		return this.lastItemId;
	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		SearchViewHolder holder;
		if (convertView == null) {
			holder = new SearchViewHolder(this);
			convertView = this.inflater.inflate(R.layout.row_search_item, null,
					false);
			holder.logoView = ((ImageView) convertView
					.findViewById(R.id.row_search_item_iv_app_logo));
			holder.nameView = ((TextView) convertView
					.findViewById(R.id.row_search_item_tv_name));
			holder.developerView = ((TextView) convertView
					.findViewById(R.id.row_search_item_tv_developer));
			holder.actionView = ((ImageView) convertView
					.findViewById(R.id.layout_grid_item_txtAppNameTwo));
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		// Refreshed on every bind because recycled rows change position; SearchClickListener
		// parses this tag.
		holder.actionView.setTag(position);
		// English shows the getImageUrl and getTitle texts; other locales show the getBadge and
		// getNote texts.
		if (AppUtils.isEnglishLocale(context)) {
			holder.nameView.setText(((DrawerItem) apps.get(position))
					.getImageUrl());
			holder.developerView.setText(((DrawerItem) apps.get(position))
					.getTitle());
		} else {
			holder.nameView.setText(((DrawerItem) apps.get(position)).getBadge());
			holder.developerView.setText(((DrawerItem) apps.get(position))
					.getNote());
		}
		// Any exception from building the icon URL or starting the load is printed and swallowed,
		// so the row is still returned with its text already set.
		try {
			activity.imageLoader.displayImage(
					context.getString(R.string.ws_mgov_apps_icon_url)
							+ ((DrawerItem) apps.get(position)).getCategory(),
					holder.logoView,
					BaseActivity.buildImageOptions());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new listener is made per bind; it reads the position from the tag, not from a captured
		// value.
		holder.actionView.setOnClickListener(new SearchClickListener(this));
		return convertView;
	}
}
