/*
 * Rebuilds the fragment's category lists from files on disk instead of the network. onPreExecute
 * always shows a non-cancelable progress dialog in the Roboto font. doInBackground reads one cache
 * file per category, named by the category number plus AppUtils.fileExtension under
 * AppUtils.cacheDir, and passes its text to AppsByCategoryService.parseApps. onPostExecute
 * dismisses the dialog and installs a new GovCategoryAdapter. It is started only after
 * allCategoriesCached() returns true, from onCreateView or the retry dialog, and unlike the
 * network task it leaves the loading flag untouched.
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
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.customfont.FontCache;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.app.webservice.AppsByCategoryService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class CacheLoadTask extends AsyncTask<Object, Object, Object>{
	/**
	 * Only its parsing method is used here, so no network call is made through it.
	 */
	private AppsByCategoryService parser;
	final MainFragment fragment;
	public CacheLoadTask(MainFragment mainFragment){
		fragment = mainFragment;
		parser = new AppsByCategoryService(fragment.getActivity());
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.v("IN APP FEED CACHE TASK", "in app feed cache task");
		fragment.progressDialog = new ProgressDialog(fragment.getActivity());
		fragment.progressDialog.setMessage(fragment.getString(R.string.please_wait));
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.show();
		TextView tv = (TextView) fragment.progressDialog
				.findViewById(android.R.id.message);
		Typeface t = FontCache.getTypeface(fragment.getString(R.string.robotoFont),
				fragment.getActivity());
		tv.setTypeface(t);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Reads each category's cached file and parses its apps
		try{
			for(int i = 1; i<=fragment.categories.size(); i++){
				File cacheFile = new File(AppUtils.cacheDir + File.separator+((MgovDrawerCategoryModel)fragment.categories.get(i-1)).getNumber()+AppUtils.fileExtension);
				StringBuilder text = new StringBuilder();
				// try-with-resources closes the reader even when a read fails; a read error leaves
				// the text gathered so far, which may be an empty string, to be parsed.
				try (BufferedReader br = new BufferedReader(new FileReader(cacheFile))) {
					String line;
					while ((line = br.readLine()) != null) {
						text.append(line);
						// readLine strips line endings, so a newline is added back to keep the
						// line boundaries in the parsed text.
						text.append('\n');
					}
				}
				catch (IOException e) {

				}
				String response = text.toString();
				fragment.loadedItems = parser.parseApps(response, ((MgovDrawerCategoryModel)fragment.categories.get(i-1)).getName(), ((MgovDrawerCategoryModel)fragment.categories.get(i-1)).getArabicName());
				// Keyed by zero-based category position, the same keys that the adapter and
				// swapItems use.
				fragment.itemsByPosition.put(i-1,fragment.loadedItems);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		try {
			try {
				if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
					fragment.progressDialog.dismiss();
				}

				if (fragment.itemsByPosition.size() <= 0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				} else {
					fragment.emptyView.setVisibility(View.GONE);
				}
				((MgovMainActivity) fragment.getActivity()).refreshAdapter();
				fragment.adapter = new GovCategoryAdapter(fragment.getActivity(),
						fragment.itemsByPosition, fragment);
				fragment.listView.setAdapter(fragment.adapter);

			} catch (Exception e) {
				Log.e(fragment.tag, e.toString());
			}
		} catch (Exception e) {
			Log.e(fragment.tag, e.toString());
		}

	}

}
