/*
 * Builds the main screen's vertical list of categories. Each row shows the category name in the
 * current language, a horizontal strip of at most ten apps and a see-more button. App lists come
 * from subItemsByCategory, looked up by row index, and names come from the activity's category
 * list at the same index, so the two must line up. Tapping see-more goes through
 * CategoryClickListener to openSubCategory, which pushes a SeeMoreFragment2 holding the full list
 * over MainFragment.
 */
package info.torlenia.app.adapters;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.app.views.BaseActivity;
import info.torlenia.app.views.MainFragment;
import info.torlenia.app.views.MgovMainActivity;
import info.torlenia.app.views.SeeMoreFragment2;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GovCategoryAdapter extends BaseAdapter {

	MainFragment categoryListFragment = null;
	int selectedIndex = 0;
	Rect tempRect = new Rect();
	private Context context;
	/**
	 * Parallel to subItemsByCategory: entry i holds the MgovDrawerCategoryModel for row i.
	 */
	private ArrayList categories = new ArrayList();
	/**
	 * Maps an Integer row index to that category's raw ArrayList of apps; CategoryClickListener
	 * reads it too.
	 */
	HashMap subItemsByCategory;
	BaseActivity activity;

	public GovCategoryAdapter(final Context context,
			final HashMap allSubItems, final MainFragment mainFragment) {
		this.context = context;
		this.categoryListFragment = mainFragment;
		subItemsByCategory = allSubItems;
		this.activity = (BaseActivity) this.context;
		categories = ((MgovMainActivity) context).getCategories();
	}

	@Override
	public int getCount() {
		// The row count is the map's size, and getView reads categories.get(position) for every
		// row, so categories needs at least that many entries.
		return subItemsByCategory.size();
	}

	@Override
	public Object getItem(final int position) {
		// The int is autoboxed to an Integer key, so this returns that row's app list, or null if
		// no such key exists.
		return subItemsByCategory.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		GovCategoryViewHolder viewholder;
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater
					.inflate(R.layout.list_row_gov_item, null);
			viewholder = new GovCategoryViewHolder(this);
			viewholder.title = ((TextView) convertView
					.findViewById(R.id.list_row_gov_item_title));
			viewholder.seeMoreButton = ((Button) convertView
					.findViewById(R.id.list_row_gov_item_btn_seemore));
			viewholder.horizontalList = (HListView) convertView
					.findViewById(R.id.list_row_gov_item_swap_horizontalListView);
			convertView.setTag(viewholder);
		} else
			viewholder = (GovCategoryViewHolder) convertView.getTag();

		// Carries the row index that CategoryClickListener parses to look up the list.
		viewholder.seeMoreButton.setTag(position);
		if (AppUtils.isEnglishLocale(context))
			viewholder.title.setText(((MgovDrawerCategoryModel) categories
					.get(position)).getEnglishName());
		else
			viewholder.title.setText(((MgovDrawerCategoryModel) categories
					.get(position)).getArabicName());

		// An empty category hides the strip with GONE so it takes no space; the see-more button
		// stays visible and reports no_data instead.
		if (((ArrayList) subItemsByCategory.get(position)).size() > 0)
			viewholder.horizontalList.setVisibility(View.VISIBLE);
		else
			viewholder.horizontalList.setVisibility(View.GONE);

		viewholder.seeMoreButton.setVisibility(View.VISIBLE);
		// The horizontal preview shows at most ten apps
		if (((ArrayList) subItemsByCategory.get(position)).size() > 10) {
			// subList(0, 10) is a view of the first ten entries; for example, a list of 25 apps
			// previews indexes 0 to 9, while see-more passes all 25.
			GovAppFragmentAdapter appAdapter = new GovAppFragmentAdapter(
					context, ((ArrayList) subItemsByCategory.get(position))
							.subList(0, 10), categoryListFragment);
			viewholder.horizontalList.setAdapter(appAdapter);
		} else {
			GovAppFragmentAdapter appAdapter = new GovAppFragmentAdapter(
					context, ((List) subItemsByCategory.get(position)),
					categoryListFragment);
			viewholder.horizontalList.setAdapter(appAdapter);
		}
		// A new listener per bind keeps the captured position in step with recycled rows.
		viewholder.seeMoreButton
				.setOnClickListener(new CategoryClickListener(this, position));
		return convertView;
	}

	/**
	 * Only the name for the current language is stored, under CURRENT_GOV_NAME_IN_ENG for English
	 * and CURRENT_GOV_NAME_IN_ARABIC otherwise, so the bundle holds just one of the two keys.
	 */
	public void openSubCategory(int categoryPosition) {

		FragmentManager fragmentManager = ((MgovMainActivity) context)
				.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		SeeMoreFragment2 seeMoreFragment = new SeeMoreFragment2();
		Bundle b = new Bundle();
		if (AppUtils.isEnglishLocale(context)) {
			b.putString(
					"CURRENT_GOV_NAME_IN_ENG",
					((MgovDrawerCategoryModel) categories
							.get(categoryPosition)).getEnglishName());
		} else {
			b.putString(
					"CURRENT_GOV_NAME_IN_ARABIC",
					((MgovDrawerCategoryModel) categories
							.get(categoryPosition)).getArabicName());
		}
		seeMoreFragment.setArguments(b);
		// The full list, not the ten-item preview, is handed to the fragment directly instead of
		// through the bundle.
		seeMoreFragment
				.setAppList((ArrayList) this.subItemsByCategory.get(categoryPosition));
		transaction.add(R.id.activity_main_frame_container, seeMoreFragment,
				SeeMoreFragment2.class.getSimpleName());
		transaction.addToBackStack(SeeMoreFragment2.class.getSimpleName());
		// MainFragment is looked up by its class-name tag and hidden, so it reappears when Back
		// pops this transaction.
		transaction.hide(fragmentManager.findFragmentByTag(MainFragment.class
				.getSimpleName()));
		transaction.commit();
		((MgovMainActivity) context).drawerToggle.setDrawerIndicatorEnabled(false);
		((MgovMainActivity) context).getActionBar().setDisplayHomeAsUpEnabled(
				true);
	}

}
