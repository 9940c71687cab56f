/*
 * Hosts the home screen: a pull-to-refresh list of app categories, with search, language, settings
 * and info actions in the action bar. onCreateView takes the category list from MgovMainActivity
 * and fills itemsByPosition in one of three ways: from cache files through CacheLoadTask, from the
 * network through AppFetchTask, or, when neither works, by showing a no-internet dialog whose OK
 * button retries the cache. Those tasks and the listener classes in this package read and write
 * its package-private fields directly, and the loading flag they set blocks menu actions. Search
 * text goes to CategoryDbHelper both for suggestions and for saved queries, and results open in a
 * SearchFragment stacked over this one.
 */
package info.torlenia.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.adapters.DrawerCategoryAdapter;
import info.torlenia.app.adapters.GovCategoryAdapter;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.common.PullToRefreshListView;
import info.torlenia.app.customfont.FontCache;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.database.CategoryDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MainFragment extends Fragment implements SearchView.OnQueryTextListener,
		SearchView.OnSuggestionListener {
	private BaseActivity activity;
	private DrawerCategoryAdapter categoryAdapter;
	private CategoryDbHelper dbHelper;
	private SearchView searchView = null;
	private AutoCompleteTextView searchText;
	private MenuItem searchItem;
	private Cursor suggestionCursor = null;
	private Mgov app;
	ProgressDialog progressDialog;
	MenuItem languageItem;
	MenuItem settingsItem;
	MenuItem infoItem;
	/**
	 * AppFetchTask sets this in onPreExecute and clears it at the end of onPostExecute; while it
	 * is true, onOptionsItemSelected ignores menu choices and the search item will not expand.
	 */
	boolean loading = false;
	TextView emptyView;
	public String tag = this.getClass().getSimpleName();
	GovCategoryAdapter adapter;
	/**
	 * The load tasks write each category's list here before storing it in itemsByPosition, so
	 * after a load it holds only the last category's list.
	 */
	ArrayList loadedItems;

	/**
	 * Replaced in onCreateView by the activity's list; its order sets the keys of itemsByPosition.
	 */
	ArrayList categories = new ArrayList();
	PullToRefreshListView listView;
	SharedPreferences preferences;

	/**
	 * Maps a zero-based category position to that category's list of apps; the adapter is built
	 * over this same map.
	 */
	HashMap <Integer,ArrayList> itemsByPosition= new HashMap<Integer, ArrayList>();
	private View rootView = null;
	private String language = "";
	private boolean pendingFlag = false;
	
	/**
	 * Set only for refreshes started by PullRefreshListener, so onDestroyView can cancel them; the
	 * first load from onCreateView is not stored here.
	 */
	AppFetchTask currentTask = null;

	/**
	 * Adds a SearchFragment carrying the query over this one, hides this fragment and puts the
	 * transaction on the back stack, so Back returns here. The hide step needs this fragment to
	 * have been added with its simple class name as tag, because findFragmentByTag looks it up
	 * that way.
	 */
	private void showSearchResults(String query) {

		FragmentManager fragmentManager;
		FragmentTransaction fragmentTransaction;

		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		SearchFragment fragment = new SearchFragment();

		Bundle data = new Bundle();
		data.putString(getResources().getString(R.string.key_search_word),
				query);
		fragment.setArguments(data);
		
		fragmentTransaction.add(R.id.activity_main_frame_container, fragment,
				SearchFragment.class.getSimpleName());
		fragmentTransaction.addToBackStack(SearchFragment.class.getSimpleName());
		fragmentTransaction.hide(fragmentManager.findFragmentByTag(MainFragment.class.getSimpleName()));
		fragmentTransaction.commit();
		MgovMainActivity mainActivity = ((MgovMainActivity)getActivity());
		mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	// True when a cache file exists for every category.
	final boolean allCategoriesCached(){
		for(int i = 0; i< categories.size(); i++){
			// Uses the same name that CacheLoadTask reads, the category number plus
			// AppUtils.fileExtension; an empty category list returns true.
			File f = new File(AppUtils.cacheDir,File.separator+((MgovDrawerCategoryModel)categories.get(i)).getNumber()+AppUtils.fileExtension);
			if(!f.exists()){
				return false;
			}
			Log.v("DRAWER CAT LIST SIZE ", categories.size()+"");
		}
		return true;
	}

	// Moves the item list at position "from" to position "to", shifting the lists in between.
	public final void swapItems(int from, int to){
		// Example with from=1, to=3 and lists A,B,C,D at keys 0..3: B is taken out, C moves to 1,
		// D moves to 2 and B is put at 3, giving A,C,D,B; keys outside from..to are untouched.
		if(from < to){
			ArrayList moved = itemsByPosition.get(from);
			itemsByPosition.remove(from);
			for(int i = from; i < to; i++){
				ArrayList shifted = itemsByPosition.get(i+1);
				itemsByPosition.remove(i+1);
				itemsByPosition.put(i, shifted);
			}
			itemsByPosition.put(to, moved);
			// adapter must already exist, so this works only after a load task has finished.
			adapter.notifyDataSetChanged();
		}else{
			// Mirror case, for example from=3, to=1 over A,B,C,D: D is taken out, C moves to 3, B
			// moves to 2 and D lands at 1, giving A,D,B,C. When from equals to, the loop does
			// nothing and the list is put back in place.
			ArrayList moved = itemsByPosition.get(from);
			itemsByPosition.remove(from);
			for(int i = from; i > to; i--){
				ArrayList shifted = itemsByPosition.get(i-1);
				itemsByPosition.remove(i-1);
				itemsByPosition.put(i, shifted);
			}
			itemsByPosition.put(to, moved);
			adapter.notifyDataSetChanged();
		}
	}

	// Stores the new category order in the database.
	public final void saveCategoryOrder(ArrayList cats, int from, int to){
		// cats must still be in its order from before the move, because cats.get(from) is treated
		// as the moved category. Example with from=1, to=3: cats[2] gets priority 1, cats[3] gets
		// 2 and cats[1] gets 3.
		if(from < to){
			for(int i = from; i < to; i++){
				MgovDrawerCategoryModel m = (MgovDrawerCategoryModel) cats.get(i+1);
				dbHelper.updateCategoryPriority(m.getNumber(), i);
			}
			MgovDrawerCategoryModel m = (MgovDrawerCategoryModel) cats.get(from);
			dbHelper.updateCategoryPriority(m.getNumber(), to);
		}else{
			// Example with from=3, to=1: cats[2] gets priority 3, cats[1] gets 2 and cats[3] gets
			// 1.
			for(int i = from; i > to; i--){
				MgovDrawerCategoryModel m = (MgovDrawerCategoryModel) cats.get(i-1);
				dbHelper.updateCategoryPriority(m.getNumber(), i);
			}
			MgovDrawerCategoryModel m = (MgovDrawerCategoryModel) cats.get(from);
			dbHelper.updateCategoryPriority(m.getNumber(), to);
		}
		Log.e("***UPDATE CATEGORY DATA","***UPDATE CATEGORY DATA");
	}
    

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


			// The menu is inflated through the activity's inflater rather than the one passed in.
			// The items are kept in fields because SearchExpandListener2 hides and shows them and
			// the language handler changes the language item's icon.
			getActivity().getMenuInflater().inflate(R.menu.home_menu, menu);
			settingsItem = menu.findItem(R.id.action_home_settings);
			infoItem = menu.findItem(R.id.action_home_info);
			languageItem = menu.findItem(R.id.action_home_arabic);
			searchItem = menu.findItem(R.id.action_home_search);
			searchView = (SearchView) searchItem.getActionView();
			searchView.setOnQueryTextListener(this);
			searchView.setOnSuggestionListener(this);
			Context context = getActivity();


			// SearchView's inner text field and close button have no public accessors, so they are
			// found at run time by the framework's id names; if an id is missing, getIdentifier
			// returns 0 and the view is not found.
			int id = searchView.getContext().getResources()
					.getIdentifier("android:id/search_src_text", null, null);



			ImageView closeImage = (ImageView) searchView.findViewById(searchView.getContext()
					.getResources()
					.getIdentifier("android:id/search_close_btn", null, null));
			closeImage.setImageResource(R.drawable.img_cross);

			searchText = (AutoCompleteTextView) searchView.findViewById(id);
			searchText.setTypeface(FontCache.getTypeface(getResources()
					.getString(R.string.robotoFont), context));
			searchText.setTextColor(context.getResources().getColor(
					android.R.color.white));
			searchText.setHintTextColor(context.getResources().getColor(
					android.R.color.white));
			searchText.setHint(context.getResources().getString(
					R.string.search_inform));
			searchText.setThreshold(0);
			searchText.requestFocusFromTouch();
			// The listener refuses to expand search while loading is true.
			searchItem.setOnActionExpandListener(new SearchExpandListener2(this));

			Log.e("Chnage Icon Called", "Chnage Icon Called");
			// This uses the same updateEnglishLocale() test that the language toggle in
			// onOptionsItemSelected branches on. The icon set for 0 must stay paired with that
			// toggle.
			if (((BaseActivity) getActivity()).updateEnglishLocale() == 0) {
				languageItem.setIcon(R.drawable.img_english_icon_gold);
			} else {
				languageItem.setIcon(R.drawable.img_arab_icon_gold);
			}

		super.onCreateOptionsMenu(menu, inflater);

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		Log.e("Mgov Main Fragment", "Mgov Main Fragment");

		activity = (BaseActivity) getActivity();
		// Without this call, onCreateOptionsMenu is not called for this fragment.
		setHasOptionsMenu(true);

		app = (Mgov) getActivity().getApplicationContext();
		
		preferences = app.getPrefs();
		language = ((Mgov) getActivity().getApplicationContext())
				.getPrefs().getString(
						getActivity().getResources().getString(
								R.string.sharedpref_language),
								getActivity().getString(R.string.language_english_name_in_english));
		
		// fromNotification is cleared only when the user taps OK in this dialog, through
		// NotificationDismissListener, so the message comes back on every view creation until
		// then; the intent extras must carry a message string.
		if(preferences.getBoolean("fromNotification", false)){
			Bundle b = getActivity().getIntent().getExtras();
			String s =b.getString("message");
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			// set title
			alertDialogBuilder.setTitle(AppUtils.createRobotoSpan(getActivity(), getString(R.string.app_name)));
			// set dialog message
			alertDialogBuilder
			.setMessage(s);
			alertDialogBuilder.setPositiveButton("OK", new NotificationDismissListener(this));
			alertDialogBuilder.show();
		}
		categories = ((MgovMainActivity)getActivity()).getCategories();
		listView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_main_list_gov);
		emptyView = (TextView) rootView.findViewById(R.id.empty);
		dbHelper = new CategoryDbHelper(getActivity());
		
		// These are non-null only when this fragment instance already loaded data, for example
		// after the detach and attach in the language toggle; the view's data is then loaded again
		// below.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if(categoryAdapter != null){
			categoryAdapter.notifyDataSetChanged();
		}

		getActivity().getActionBar()
				.setDisplayHomeAsUpEnabled(true);
		getActivity().getActionBar()
				.setDisplayShowHomeEnabled(true);
		((MgovMainActivity) getActivity()).drawerToggle
				.setDrawerIndicatorEnabled(true);

		listView.setOnRefreshListener(new PullRefreshListener(this));

		Log.e("in checkCache()", "checkCache");
		// The order is cache, then network, then a dialog. A full set of cache files wins even
		// when the device is online, so once everything is cached, this screen fetches fresh data
		// only through pull-to-refresh.
		if (allCategoriesCached()) {
			new CacheLoadTask(this).execute();

		} else if (AppUtils.isNetworkAvailable(getActivity())) {
			Log.e("Internet not available ", "internet not available");
			new AppFetchTask(this, true).execute();
		} else {

			String message = getString(R.string.no_internet);
			String title = getString(R.string.app_name);
			Context context = getActivity();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(title);
			// The dialog is not cancelable, so the user must tap OK. OK retries only the cache
			// path and does nothing while the cache is still incomplete.
			alertDialog.setCancelable(false);
			alertDialog.setMessage(message);
			alertDialog.setNeutralButton(context.getString(android.R.string.ok),
					new RetryClickListener(this));

			AlertDialog alert = alertDialog.create();

			// The dialog is shown only while the activity is not finishing, since showing a dialog
			// on a finishing activity can fail.
			if (!(((Activity) context).isFinishing())) {

				if (!(alert).isShowing()) {

					alertDialog.show();

				}

			}
			Log.e("in display dialog msg", "in display dialog msg");
		}

		return rootView;
	}

	@Override
	public void onDestroyView() {
		if(currentTask != null){
			// If the refresh is still running, cancelling it leads to AppFetchTask.onCancelled,
			// which finishes the activity when the fragment is still attached.
			currentTask.cancel(true);
		}
		// The last suggestions cursor is closed with the screen.
		if (searchView != null && searchView.getSuggestionsAdapter() != null) {
			searchView.getSuggestionsAdapter().changeCursor(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.e("*** Main Fragment Hidden Called", "Main Fragment Hidden Called");
		// Runs when a stacked search, settings or info fragment is popped and this one is shown
		// again. It restores the title and the drawer indicator in place of the up arrow, and
		// redraws the drawer list.
		if (!hidden) {
			Log.e("*** !hidden", "Main Fragment Hidden Called");
			getActivity()
			.getActionBar()
			.setTitle(AppUtils.createRobotoSpan(getActivity(), getResources()
					.getString(R.string.app_name)));
			getActivity().getActionBar()
			.setDisplayHomeAsUpEnabled(true);
			getActivity().getActionBar()
			.setDisplayShowHomeEnabled(true);
			((MgovMainActivity) getActivity()).drawerToggle
			.setDrawerIndicatorEnabled(true);
			categoryAdapter = ((MgovMainActivity) getActivity()).getDrawerAdapter();
			if (categoryAdapter != null) {
				categoryAdapter.notifyDataSetChanged();
			}

		} else {
			Log.e("*** Else part of !hidden", "Main Fragment Hidden Called");
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// While a network load runs, every item, home included, is ignored, and the call falls
		// through to the superclass.
		if(!loading){
		((MgovMainActivity) getActivity()).closeDrawer();
		if (item.getItemId() == R.id.action_home_arabic) {
			// The 0 branch applies the English language name and sets the Arabic icon, which is
			// the icon onCreateOptionsMenu picks for a nonzero result; the other branch does the
			// reverse.
			if (activity.updateEnglishLocale() == 0) {
				
				item.setIcon(R.drawable.img_arab_icon_gold);
				
				language = getString(R.string.language_english_name_in_english);
				AppUtils
				.setAppLanguage(getActivity(), language);
				Log.e("*** if CURRENT LANG", "Main Fragment" + language);
				getActivity()
				.getActionBar()
				.setTitle(AppUtils.createRobotoSpan(getActivity(),
						getResources().getString(R.string.app_name)));
				searchText
				.setHint(getActivity().getResources().getString(
						R.string.search_inform));
				// Detaching and re-attaching destroys and recreates the fragment's view, so
				// onCreateView runs again with the new language's resources and reloads the lists.
				getFragmentManager().beginTransaction()
				.detach(this)
				.commit();
				getFragmentManager().beginTransaction()
				.attach(this)
				.commit();

			} else {
				
				item.setIcon(R.drawable.img_english_icon_gold);

				language = getString(R.string.language_arabic_name_in_english);
				AppUtils
				.setAppLanguage(getActivity(), language);
				Log.e("*** else CURRENT LANG", "Main Fragment" + language);

				getActivity()
				.getActionBar()
				.setTitle(AppUtils.createRobotoSpan(getActivity(),
						getResources().getString(R.string.app_name)));
				searchText
				.setHint(getActivity().getResources().getString(
						R.string.search_inform));
				getFragmentManager().beginTransaction()
				.detach(this)
				.commit();
				getFragmentManager().beginTransaction()
				.attach(this)
				.commit();

			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			((MgovMainActivity) getActivity()).updateDrawer();
			
		}else if (item.getItemId() == R.id.action_home_settings) {
			FragmentManager fragmentManager;
			FragmentTransaction fragmentTransaction;
			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			// Settings and info use the same stacking as showSearchResults: the new fragment is
			// added over this one, this one is hidden, and Back brings it back.
			SettingsFragment fragment = new SettingsFragment(getActivity());
			fragmentTransaction.add(R.id.activity_main_frame_container,
					fragment, SettingsFragment.class.getSimpleName());
			fragmentTransaction.addToBackStack(SettingsFragment.class
					.getSimpleName());
			fragmentTransaction.hide(fragmentManager
					.findFragmentByTag(MainFragment.class.getSimpleName()));
			fragmentTransaction.commit();
			MgovMainActivity mainActivity = ((MgovMainActivity)getActivity());
			mainActivity.drawerToggle
					.setDrawerIndicatorEnabled(false);
			getActivity().getActionBar()
					.setDisplayHomeAsUpEnabled(true);
			
		}else if(item.getItemId() == R.id.action_home_info){
			FragmentManager fragmentManager;
			FragmentTransaction fragmentTransaction;

			fragmentManager = getFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();

			InfoFragment fragment = new InfoFragment(getActivity());

			fragmentTransaction.add(R.id.activity_main_frame_container, fragment,
					InfoFragment.class.getSimpleName());
			fragmentTransaction.addToBackStack(InfoFragment.class.getSimpleName());
			fragmentTransaction.hide(fragmentManager.findFragmentByTag(MainFragment.class.getSimpleName()));
			fragmentTransaction.commit();
			getActivity()
			.getActionBar()
			.setTitle(AppUtils.createRobotoSpan(getActivity(), getResources()
					.getString(R.string.app_name)));
			
			((MgovMainActivity) getActivity()).drawerToggle
			.setDrawerIndicatorEnabled(false);
			getActivity().getActionBar()
			.setDisplayHomeAsUpEnabled(true);
		}else if(item.getItemId() == android.R.id.home){
			getActivity().getActionBar()
			.setDisplayHomeAsUpEnabled(true);
			getActivity().getActionBar()
			.setDisplayShowHomeEnabled(true);
			((MgovMainActivity) getActivity()).drawerToggle
			.setDrawerIndicatorEnabled(true);
			// Pops the topmost stacked fragment; with an empty back stack nothing is popped.
			getFragmentManager().popBackStack();
		}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextChange(String newText) {

		boolean flag = false;
		// Each keystroke builds a new adapter over a fresh cursor and closes the cursor of the
		// adapter it replaces. Returning true only when a cursor exists leaves SearchView's
		// default handling for a null result.
		suggestionCursor = dbHelper.getSearchValues(newText);

		if (suggestionCursor != null) {
			// Maps the column named by R.string.search_value onto the row's text view; the cursor
			// must contain that column, which onSuggestionClick also reads.
			String[] from = { getResources().getString(R.string.search_value) };
			int[] to = { R.id.list_row_search_suggestions_txtSuggestion };

			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(
					getActivity().getBaseContext(),
					R.layout.list_row_serach_suggestions, suggestionCursor,
					from, to, 0);

			CursorAdapter previousAdapter = searchView.getSuggestionsAdapter();
			searchView.setSuggestionsAdapter(mAdapter);
			if (previousAdapter != null) {
				previousAdapter.changeCursor(null);
			}
			flag = true;
		}

		return flag;

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		dbHelper.insertSearchValue(query);
		showSearchResults(query);
		// Returning true tells SearchView that the submit was handled, so it starts no search of
		// its own.
		return true;
	}

	@Override
	public boolean onSuggestionClick(int position) {

		// CursorAdapter.getItem returns the cursor moved to the clicked row; the cast to
		// SQLiteCursor depends on getSearchValues returning that kind of cursor.
		SQLiteCursor selectedCursor = (SQLiteCursor) searchView
				.getSuggestionsAdapter().getItem(position);

		int index = selectedCursor.getColumnIndex(getResources().getString(
				R.string.search_value));
		String value = selectedCursor.getString(index);
		// submit=false fills the box without calling onQueryTextSubmit, so the value is not saved
		// again and results open only once, through the next line.
		searchView.setQuery(value, false);
		showSearchResults(value);
		return true;

	}

	@Override
	public boolean onSuggestionSelect(int position) {
		// Returning false leaves the selection of a suggestion to SearchView's default handling.
		return false;
	}

}
