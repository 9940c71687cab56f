/*
 * Fills the drawer's category list on a background thread, behind a progress dialog the user
 * cannot cancel. The list comes either from drawerDb or from the CategoryService the constructor
 * installs on the activity. If the task completes, the drawer adapter is rebuilt from drawerDb and
 * a new MainFragment is added to the frame container. If it is cancelled, the dialog is dismissed
 * and the activity finishes.
 */
package info.torlenia.app.views;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.adapters.DrawerCategoryAdapter;
import info.torlenia.app.customfont.FontCache;
import info.torlenia.app.webservice.CategoryService;

/**
 * Mgov main AsyncTask
 * 
 */
final class MainLoadTask extends AsyncTask<Void, Void, Void> {

	final MgovMainActivity activity;
	private ProgressDialog progressDialog;

	private Activity mActivity;

	private boolean isFromDB;

	/**
	 * When isFromDB is true, categories are read from drawerDb; when false, they are fetched from
	 * the service. ConfirmClickListener passes true.
	 */
	public MainLoadTask(final MgovMainActivity activity, Activity parentActivity, boolean isFromDB) {
		this.activity = activity;
		this.mActivity = parentActivity;
		// Built with parentActivity rather than activity, and assigned before the task runs so
		// doInBackground finds it.
		activity.categoryService = new CategoryService(mActivity);
		this.isFromDB = isFromDB;
		Log.e("******* Main Task", "MgovMainTask");
	}

	@Override
	protected final Void doInBackground(Void... arg0) {
		if (isFromDB) {
			activity.categories = activity.drawerDb.getCategoryList();
		} else {
			// The fetched list holds only until onPostExecute, which replaces categories with the
			// drawerDb list in either case.
			activity.categories = activity.categoryService.fetchCategories();
		}
		return null;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The activity is closed rather than left without a drawer adapter or main fragment, since
		// onPostExecute does not run.
		activity.finish();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		Log.e("***** MgovMainTask", "MgovMainTask");

		// Categories are read from the database and used to populate the drawer
		activity.categories = activity.drawerDb.getCategoryList();
		activity.drawerAdapter = new DrawerCategoryAdapter(activity,
				activity.categories);
		activity.categoryListView.setAdapter(activity.drawerAdapter);
		// Start the main fragment
		FragmentTransaction transaction = activity.getFragmentManager()
				.beginTransaction();
		// Replaces mainFragment, the fragment that drawer moves are forwarded to.
		activity.mainFragment = new MainFragment();
		transaction.add(R.id.activity_main_frame_container, activity.mainFragment,
				MainFragment.class.getSimpleName());

		transaction.commit();

		Log.e("***** END OF MgovMainTask", "MgovMainTask");
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		// show() comes before the message lookup below because the dialog's message view is
		// created when the dialog is shown.
		progressDialog.show();
		TextView textView = ((TextView) progressDialog
				.findViewById(android.R.id.message));
		textView.setTypeface(FontCache.getTypeface(
				activity.getString(R.string.robotoFont), activity));
		Log.i("***** Main Task Pre Execute", "pre execute");

	}

}
