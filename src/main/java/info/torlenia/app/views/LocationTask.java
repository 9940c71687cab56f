/*
 * Resolves the current address and fetches categories on a background thread, behind a progress
 * dialog the user cannot cancel. It then reads the category list from drawerDb and matches it
 * against the location when a city is known. Back on the UI thread, it binds a new drawer adapter
 * to that list and adds a new MainFragment to the frame container.
 */
package info.torlenia.app.views;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.adapters.DrawerCategoryAdapter;
import info.torlenia.app.customfont.FontCache;
import info.torlenia.app.webservice.CategoryService;

/**
 * Location Task
 * 
 */

public final class LocationTask extends AsyncTask<Void, Void, Void> {

	final MgovMainActivity activity;
	private ProgressDialog progressDialog;

	public LocationTask(final MgovMainActivity activity) {

		this.activity = activity;

		// Set in the constructor, on the caller's thread, so the service exists before
		// doInBackground uses it.
		activity.categoryService = new CategoryService(activity);
		Log.e("GetLocationTask", "GetLocationTask");
	}

	@Override
	protected final Void doInBackground(Void... param) {
		Log.e("Do In Model Size", "" + activity.categories);
		activity.resolveCurrentAddress();

		activity.categoryService.fetchCategories();


		// A city counts as missing when it is empty, null or the text "null" in any case; then the
		// stored list is read without comparing it to the location.
		if (TextUtils.isEmpty(MgovMainActivity.currentCity)
				|| MgovMainActivity.currentCity == null
				|| MgovMainActivity.currentCity.equalsIgnoreCase("null")
				|| MgovMainActivity.currentCity.equalsIgnoreCase("")) {
			activity.categories = activity.drawerDb.getCategoryList();
			Log.e("*****GetLoc Else", "Else part");

		} else {

			activity.categories = activity.drawerDb.getCategoryList();
			Log.e("drawerCategoryModelsList size",
					"" + activity.categories.size());
			// Runs only once a city is known, and after categories has been loaded from drawerDb.
			activity.compareLocationWithCategories();
			Log.e("*****drawerCategoryModelsList SIZE", ""
					+ activity.categories.size());

		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();

		}
		Log.e("***** GetLocTaskPostEx", "GetLocTaskPostEx");
		// Read from drawerDb again on the UI thread, so the drawer shows the database contents
		// after the background work.
		activity.categories = activity.drawerDb.getCategoryList();
		activity.drawerAdapter = new DrawerCategoryAdapter(activity,
				activity.categories);
		activity.categoryListView.setAdapter(activity.drawerAdapter);
		FragmentTransaction transaction = activity.getFragmentManager()
				.beginTransaction();
		// Replaces mainFragment, which DrawerItemMoveListener calls to move and swap categories.
		activity.mainFragment = new MainFragment();
		// add stacks the fragment over whatever the container already holds, with no back stack
		// entry.
		transaction.add(R.id.activity_main_frame_container, activity.mainFragment,
				MainFragment.class.getSimpleName());

		transaction.commit();
		Log.e("***** END OF GetLocTaskPostEx", "GetLocTaskPostEx");
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Looked up after show(), since the dialog's message view exists only once it is shown.
		TextView textView = ((TextView)progressDialog.findViewById(android.R.id.message));
		textView.setTypeface(FontCache.getTypeface(activity.getString(R.string.robotoFont),activity));

	}

}
