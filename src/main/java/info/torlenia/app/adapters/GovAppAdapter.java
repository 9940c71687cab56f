/*
 * Fills a three-column grid of app entries from a list of DrawerItem objects and opens a detail
 * fragment when an entry is tapped. getView sizes each cell from the screen width, binds the name
 * and icon, and tags three views with the row position. The click listeners read that tag, or
 * their stored position, and call back into openAppDetail or the popups in AppUtils. The context
 * must be an MgovMainActivity that is also a BaseActivity, because both casts are made.
 */
package info.torlenia.app.adapters;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;
import info.torlenia.app.views.AppDetailFragment;
import info.torlenia.app.views.BaseActivity;
import info.torlenia.app.views.MgovMainActivity;

import java.io.Serializable;
import java.util.List;

public final class GovAppAdapter extends BaseAdapter {

	Context context;
	List items;
	private AppDetailFragment appDetailFragment = null;
	private BaseActivity activity;
	/**
	 * Cell width in pixels, computed once from AppUtils.screenWidth. Later changes to that value
	 * do not reach this adapter.
	 */
	private float itemWidth;

	public GovAppAdapter(Context context, List items,
			AppDetailFragment appDetailFragment) {
		this.context = context;
		this.items = items;
		this.activity = ((BaseActivity) context);
		this.appDetailFragment = appDetailFragment;
		Log.d("Width Before", String.valueOf(AppUtils.screenWidth));
		// Subtracts four padding_large and three grid_verti_space from the screen width and splits
		// the rest in three. For example, 1080 − 4·24 − 3·12 = 948, which gives 316 per cell.
		itemWidth = (AppUtils.screenWidth
				- context.getResources().getDimension(R.dimen.padding_large)
				- context.getResources().getDimension(R.dimen.padding_large)
				- context.getResources().getDimension(R.dimen.padding_large)
				- context.getResources().getDimension(R.dimen.padding_large)
				- context.getResources().getDimension(R.dimen.grid_verti_space)
				- context.getResources().getDimension(R.dimen.grid_verti_space) - context
				.getResources().getDimension(R.dimen.grid_verti_space)) / 3;
		Log.d("Width After", String.valueOf(itemWidth));
	}

	public final void openAppDetail(int tag) {
		FragmentManager fragmentManager = ((MgovMainActivity) context)
				.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each call builds a new fragment whose arguments carry the tapped item, which must be
		// Serializable, and its label.
		AppDetailFragment appDetailFragment = new AppDetailFragment(context);
		Bundle args = new Bundle();
		args.putSerializable("APP_DETAIL", (Serializable) items.get(tag));
		args.putString("CURRENT_GOV_NAME_IN_ENG",
				((DrawerItem) items.get(tag)).getLabel());
		appDetailFragment.setArguments(args);

		// The fragment is added, not replaced, and recorded on the back stack, so Back pops it and
		// shows the hidden fragment again. The drawer toggle then turns into an Up arrow.
		transaction.add(R.id.activity_main_frame_container, appDetailFragment,
				AppDetailFragment.class.getSimpleName());
		transaction.addToBackStack(AppDetailFragment.class.getSimpleName());
		// The fragment hidden here is the one passed to the constructor.
		transaction.hide(this.appDetailFragment);
		transaction.commit();
		((MgovMainActivity) context).drawerToggle.setDrawerIndicatorEnabled(false);
		((MgovMainActivity) context).getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GovAppViewHolder holder;
		/* check if the view already exists if so, no need to inflate and findViewById again! */
		if (convertView == null) {
			/* Inflate the custom row layout from your XML. */
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.row_activity_mgov_apps, null);
			/* create a new " Holder " with widgets */
			holder = new GovAppViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.row_activity_mgov_iv_app);
			holder.name = (TextView) convertView
					.findViewById(R.id.row_activity_mgov_tv_name);
			holder.secondaryIcon = (ImageView) convertView
					.findViewById(R.id.layout_grid_item_txtAppNameTwo);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_row_gov_item_relative_item1);
			// The width is set only when a cell is first inflated, and recycled cells keep it
			// since every cell is equally wide. The int cast drops any fraction.
			LinearLayout.LayoutParams params =
					new LinearLayout.LayoutParams((int) itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.itemLayout.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (GovAppViewHolder) convertView.getTag();
		}
		// Tags are reset on every bind, so a recycled cell reports its current position to the
		// listeners.
		holder.icon.setTag(position);
		holder.secondaryIcon.setTag(position);
		holder.name.setTag(position);
		/* The data is bound to the holder. */
		if (AppUtils.isEnglishLocale(context)) {
			// In an English locale the name shows getImageUrl's value, otherwise getBadge's.
			holder.name.setText(((DrawerItem) items.get(position)).getImageUrl());
		} else {
			holder.name.setText(((DrawerItem) items.get(position)).getBadge());
		}
		// The icon URL is the ws_mgov_apps_icon_url string followed by the item's getCategory
		// value.
		activity.imageLoader.displayImage(context.getString(R.string.ws_mgov_apps_icon_url) + ((DrawerItem) items.get(position)).getCategory(), holder.icon, BaseActivity.buildImageOptions());
		// New listeners are created on each bind, replacing the ones from the cell's previous
		// position.
		holder.icon.setOnClickListener(new AppIconClickListener(this, position));
		holder.name.setOnClickListener(new AppNameClickListener(this, position));
		holder.secondaryIcon.setOnClickListener(new AppInfoClickListener(this, position));
		return convertView;
	}

}
