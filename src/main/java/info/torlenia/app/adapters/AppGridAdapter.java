/*
 * Binds a list of DrawerItem records to grid cells, each showing an icon, a name chosen by locale
 * and an install icon, and pushes an AppDetailFragment when the icon, name or cell body is tapped.
 * getView reuses cells through GridViewHolder. It tags the install icon with the row position so
 * InstallClickListener can find the record, and it attaches new position-bound listeners on every
 * bind. The context must be a BaseActivity for its image loader, and it must also be a
 * MgovMainActivity when a detail is opened. The host fragment passed to either constructor is
 * hidden while the detail is shown.
 */
package info.torlenia.app.adapters;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;
import info.torlenia.app.views.AppDetailFragment;
import info.torlenia.app.views.BaseActivity;
import info.torlenia.app.views.MgovMainActivity;
import info.torlenia.app.views.SeeMoreFragment;
import info.torlenia.app.views.SeeMoreFragment2;

import java.io.Serializable;
import java.util.ArrayList;

public final class AppGridAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {

	Context context;
	/**
	 * Raw list whose elements are cast to DrawerItem in getView and to Serializable in
	 * openAppDetail, so each element must be both; InstallClickListener reads it too.
	 */
	ArrayList apps;
	/**
	 * Fragment hidden behind the detail screen; set by whichever constructor was used.
	 */
	Fragment fragment = null;
	private BaseActivity activity;

	public AppGridAdapter(final Context context, final ArrayList appsData,
			SeeMoreFragment seeMoreScreenFragment) {
		this.context = context;
		this.apps = appsData;
		// Throws ClassCastException unless the context is a BaseActivity.
		this.activity = (BaseActivity) this.context;
		this.fragment = seeMoreScreenFragment;
	}

	public AppGridAdapter(final Context context, final ArrayList appsData,
			SeeMoreFragment2 seeMoreFragment2) {
		this.context = context;
		this.apps = appsData;
		this.activity = (BaseActivity) this.context;
		this.fragment = seeMoreFragment2;
	}

	/**
	 * The item at position travels in the argument bundle under APP_DETAIL. The new fragment is
	 * added over the shared frame container and recorded on the back stack under its class name,
	 * so Back pops it and reverses the hide of the host.
	 */
	public void openAppDetail(int position) {
		FragmentManager fragmentManager = ((MgovMainActivity) context)
				.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		AppDetailFragment appDetailFragment = new AppDetailFragment(context);
		Bundle b = new Bundle();
		b.putSerializable("APP_DETAIL", (Serializable) apps
				.get(position));
		appDetailFragment.setArguments(b);
		transaction.add(R.id.activity_main_frame_container, appDetailFragment,
				AppDetailFragment.class.getSimpleName());
		transaction.addToBackStack(AppDetailFragment.class.getSimpleName());
		// Hiding instead of replacing keeps the host fragment and its state alive beneath the
		// detail.
		transaction.hide(fragment);
		transaction.commit();

		((MgovMainActivity) context).drawerToggle
				.setDrawerIndicatorEnabled(false);
		((MgovMainActivity) context).getActionBar().setDisplayHomeAsUpEnabled(
				true);

	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(final int position) {
		return apps.get(position);
	}

	public long getItemId(final int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		GridViewHolder viewHolder;
		// Inflate and look up child views only for a new cell; a recycled cell already carries its
		// holder as its tag.
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.layout_grid_item, null);
			viewHolder = new GridViewHolder(this);

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.layout_grid_item_imgView);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.layout_grid_item_txtAppNameOne);
			viewHolder.installIcon = (ImageView) convertView
					.findViewById(R.id.layout_grid_item_img_install);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout_grid_item_rl);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}
		// Refreshed on every bind because recycled cells move between positions;
		// InstallClickListener parses this tag back to an index.
		viewHolder.installIcon.setTag(position);
		// The icon URL is the ws_mgov_apps_icon_url string with the item's getCategory value
		// appended.
		activity.imageLoader.displayImage(
				context.getString(R.string.ws_mgov_apps_icon_url)
						+ ((DrawerItem) apps.get(position)).getCategory(),
				viewHolder.imageView, BaseActivity.buildImageOptions());

		// In the English locale the cell shows the getImageUrl text; in any other locale it shows
		// the getBadge text.
		if (AppUtils.isEnglishLocale(context)) {
			viewHolder.nameView.setText(((DrawerItem) apps.get(position))
					.getImageUrl());
		} else {
			viewHolder.nameView.setText(((DrawerItem) apps.get(position))
					.getBadge());
		}

		// Recreated on each bind so the listeners capture the current position, not the one the
		// recycled cell first had.
		viewHolder.imageView
				.setOnClickListener(new GridImageClickListener(this, position));
		viewHolder.nameView
				.setOnClickListener(new GridTitleClickListener(this, position));
		viewHolder.layout.setOnClickListener(new GridLayoutClickListener(this,
				position));

		viewHolder.installIcon.setOnClickListener(new InstallClickListener(this));
		return convertView;
	}

	public void onClick(final View v) {

	}

}
