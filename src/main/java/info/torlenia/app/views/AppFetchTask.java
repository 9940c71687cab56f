/*
 * Downloads the apps of every category of a MainFragment on a background thread and puts them in
 * the fragment's list. onPreExecute sets the fragment's loading flag and, when asked, shows a
 * non-cancelable progress dialog. doInBackground fetches each category in list order and stores
 * the result in itemsByPosition under its zero-based index. onPostExecute hides the dialog,
 * switches the empty view, builds a new GovCategoryAdapter over itemsByPosition and clears the
 * loading flag. All of this state lives in package-private fields of the fragment, which the task
 * writes directly.
 */
package info.torlenia.app.views;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.adapters.GovCategoryAdapter;
import info.torlenia.app.customfont.FontCache;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.app.webservice.AppsByCategoryService;

public final class AppFetchTask extends AsyncTask<Object, Object, Object>{

	/**
	 * True for the first load started from onCreateView and false for the pull-to-refresh path.
	 */
	private boolean showProgress = false;

	AppsByCategoryService loader;
	final MainFragment fragment;
	
	public AppFetchTask(MainFragment mainFragment, boolean showProgress){
		fragment = mainFragment;
		this.showProgress = showProgress;
		loader = new AppsByCategoryService(fragment.getActivity());
		Log.e("*** GetAppTask","getAppTask");
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Index i runs from 1 to size and every access uses i-1, so key 0 holds the first
		// category; an existing key is overwritten, so a refresh replaces lists rather than adding
		// to them.
		for(int i = 1; i<=fragment.categories.size(); i++){
			// The category number is a string parsed to an int here; a non-numeric value throws
			// NumberFormatException, which this method does not catch.
			fragment.loadedItems = loader.fetchAppsByCategory(Integer.parseInt(((MgovDrawerCategoryModel)fragment.categories.get(i-1)).getNumber()), ((MgovDrawerCategoryModel)fragment.categories.get(i-1)).getName(), ((MgovDrawerCategoryModel)fragment.categories.get(i-1)).getArabicName());
			fragment.itemsByPosition.put(i-1,fragment.loadedItems);
			Log.e("doInBackground","GetAppTask");
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Reached when onDestroyView cancels a running refresh; the hosting activity is closed
		// only if the fragment is still attached.
		if(fragment.getActivity()!=null){
			fragment.getActivity().finish();
		}
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		fragment.listView.onRefreshComplete();
		try {
			if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
				fragment.progressDialog.dismiss();
			}

			// One entry is stored per category, so the empty view shows only when there were no
			// categories.
			if (fragment.itemsByPosition.size() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
			}

			((MgovMainActivity) fragment.getActivity()).refreshAdapter();
			fragment.adapter = new GovCategoryAdapter(fragment.getActivity(),
					fragment.itemsByPosition, fragment);
			fragment.listView.setAdapter(fragment.adapter);
			// Clearing the flag lets onOptionsItemSelected and the search expand listener act on
			// menu input again.
			fragment.loading = false;
			fragment.getActivity().getActionBar().setHomeButtonEnabled(true);
		} catch (Exception e) {
			Log.e(fragment.tag, e.toString());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.loading = true;
		if (showProgress) {
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setMessage(fragment.getString(R.string.please_wait));
			fragment.progressDialog.setCancelable(false);
			fragment.progressDialog.show();
			// The message view is looked up only after show(), because the dialog builds its views
			// when it is first shown.
			TextView tv = (TextView) fragment.progressDialog
					.findViewById(android.R.id.message);
			Typeface t = FontCache.getTypeface(
					fragment.getString(R.string.robotoFont), fragment.getActivity());
			tv.setTypeface(t);
		}

	}
}
