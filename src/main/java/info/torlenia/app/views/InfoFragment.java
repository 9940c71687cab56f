package info.torlenia.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;

/**
 * The context passed to the constructor below is what onKey casts to BaseActivity, so it must be
 * that activity. The system recreates the fragment through the empty constructor, and onAttach
 * then takes the activity as the context.
 */
@SuppressLint("ValidFragment")
public class InfoFragment extends Fragment implements View.OnClickListener,
		View.OnKeyListener, SearchView.OnQueryTextListener,
		SearchView.OnSuggestionListener {

	private TextView contactUsView;
	private TextView rateView;
	private View rootView;
	private BaseActivity activity;
	private Mgov app;
	private String languageCode = "";
	/**
	 * Package-private so SearchExpandListener can toggle it. It stays null until
	 * onCreateOptionsMenu runs.
	 */
	MenuItem shareItem;
	private Context context;
	private MenuItem searchItem;
	private SearchView searchView = null;
	private Cursor cursor = null;
	

	@SuppressLint("ValidFragment")
	public InfoFragment(Context context) {
		this.context = context;
	}

	public InfoFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	/**
	 * Show the search result category screen for typed word.
	 * */
	private void showSearchResults(String searchWord) {
		// The search fragment goes on top of this one, and this one is hidden. Because the
		// transaction is on the back stack, popping it removes the search fragment and shows this
		// one again.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		SearchFragment searchFragment = new SearchFragment();
		// Pass the text to search fragment.
		Bundle args = new Bundle();
		args.putString(getResources().getString(R.string.key_search_word),
				searchWord);
		searchFragment.setArguments(args);
		// Add the search fragment on top of this one.
		fragmentTransaction.add(R.id.activity_main_frame_container,
				searchFragment, SearchFragment.class.getSimpleName());
		fragmentTransaction.addToBackStack(SearchFragment.class.getSimpleName());
		// This only works if this fragment was added with its simple class name as the tag.
		Fragment identifierFragment = fragmentManager
				.findFragmentByTag(InfoFragment.class.getSimpleName());
		fragmentTransaction.hide(identifierFragment);
		fragmentTransaction.commit();
		((MgovMainActivity) getActivity()).drawerToggle
				.setDrawerIndicatorEnabled(false);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// Compares by identity against the views bound in onCreateView.
		if (v == contactUsView) {
			FragmentTransaction transaction = getActivity().getFragmentManager()
					.beginTransaction();
			// Unlike search, this fragment is added with no tag and nothing is hidden beneath it.
			transaction.add(R.id.activity_main_frame_container, new ContactUsFragment());
			transaction.addToBackStack(ContactUsFragment.class.getSimpleName());
			transaction.commit();
		} else if(v == rateView) {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(getResources().getString(R.string.uae_gov_app_url)));
            startActivity(intent);
		}
		
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		// Inflate the menu items for use in the action bar
		getActivity().getMenuInflater().inflate(R.menu.info_menu, menu);
		shareItem = menu.findItem(R.id.action_info_share);
		searchItem = menu.findItem(R.id.action_info_search);

		// Get the search view from menu item.
		searchView = (SearchView) searchItem.getActionView();

		// Enable the query listener to capture user entered words.
		searchView.setOnQueryTextListener(this);

		// Get the suggestion entires.
		searchView.setOnSuggestionListener(this);

		// Set the text color and threshold for autocomplete.

		Context context_theme = getActivity();
		// SearchView offers no accessor for its text field, so the field is found by its framework
		// resource name.
		AutoCompleteTextView searchText = (AutoCompleteTextView) searchView
				.findViewById(searchView.getContext().getResources()
						.getIdentifier("android:id/search_src_text", null, null));

		searchText.setTextColor(context_theme.getResources().getColor(
				android.R.color.white));

		searchText.setHintTextColor(context_theme.getResources().getColor(
				android.R.color.white));
		searchText.setHint(context_theme.getResources().getString(
				R.string.search_inform));
		searchText.setThreshold(0);
		searchText.requestFocusFromTouch();
		// Expand listener to hide the share button.
		searchItem.setOnActionExpandListener(new SearchExpandListener(this));

		super.onCreateOptionsMenu(menu, inflater);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.layout_about_uae_gov_apps, null);
		
		activity = (BaseActivity) getActivity();
		// Called here so onCreateOptionsMenu is invoked for this fragment.
		setHasOptionsMenu(true);
		app = (Mgov) getActivity().getApplicationContext();
		// Falls back to the English language name when the preference was never stored.
		languageCode = ((Mgov) getActivity().getApplicationContext()).getPrefs()
				.getString(
						getActivity().getResources().getString(R.string.sharedpref_language),
						getActivity().getString(R.string.language_english_name_in_english));

		contactUsView = (TextView) rootView.findViewById(R.id.layout_about_uae_gov_apps_tvContactUs);
		rateView = (TextView) rootView.findViewById(R.id.layout_about_uae_gov_apps_tvRateUaeGovApps);
		contactUsView.setOnClickListener(this);
		rateView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The last suggestions cursor is closed with the screen.
		if (searchView != null && searchView.getSuggestionsAdapter() != null) {
			searchView.getSuggestionsAdapter().changeCursor(null);
		}
		super.onDestroyView();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the back key is consumed; it resets the activity state to 0. Every other key
		// returns false and passes through.
		boolean returnStatus = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			((BaseActivity) context).state = 0;
			returnStatus = true;
			break;

		default:
			break;
		}
		return returnStatus;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_info_share) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					"Check out \"" + getString(R.string.app_name)
							+ "\"");
			sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.uae_gov_app_url));
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(
					sendIntent,
					getResources().getText(R.string.share_label) + " "
							+ getString(R.string.app_name) + " " + getResources().getString(R.string.via_label)));
		} else if (item.getItemId() == android.R.id.home) {
			// Pops the newest back stack entry, which undoes the search or contact fragment added
			// on top of this one.
			getFragmentManager().popBackStack();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextChange(String query) {

		// Returns true only when the database gave back a cursor. Each keystroke builds a new
		// cursor and adapter, and closes the cursor of the adapter it replaces.
		boolean result = false;
		// Search database and create cursor.
		cursor = ((MgovMainActivity)getActivity()).getCatalogDb().getSearchValues(query);
		if (cursor != null) {
			// Get the required columns to display.
			String[] columns = new String[] { getResources().getString(
					R.string.search_value) };

			// View used to display the text.
			int[] textView = new int[] { R.id.list_row_search_suggestions_txtSuggestion };

			// Create adapter to set into suggestion entry.
			SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(
					getActivity().getBaseContext(),
					R.layout.list_row_serach_suggestions, cursor, columns,
					textView, 0);
			CursorAdapter previousAdapter = searchView.getSuggestionsAdapter();
			// Set the adapter for suggestion entry.
			searchView.setSuggestionsAdapter(simpleCursorAdapter);
			if (previousAdapter != null) {
				previousAdapter.changeCursor(null);
			}
			// Indicate that cursor fetch result was successful.
			result = true;
		}
		return result;

	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		((MgovMainActivity)getActivity()).getCatalogDb().insertSearchValue(query);
		// Change screen to show the search result with service items.
		showSearchResults(query);
		// Returning true tells the SearchView the submit was handled here.
		return true;

	}

	/**
	 * Handles actions on selecting suggestion entries.
	 * */
	@Override
	public boolean onSuggestionClick(int position) {

		// Get the cursor, positioned to the corresponding row in the result set
		SQLiteCursor cursor = (SQLiteCursor) searchView
				.getSuggestionsAdapter().getItem(position);

		// Get the row's index for column
		int index = cursor.getColumnIndex(getResources().getString(
				R.string.search_value));

		String value = cursor.getString(index);
		// Set the query as selected in the search view window.
		searchView.setQuery(value, false);

		// Start search fragment to show the corresponding result.
		showSearchResults(value);
		// The query is set with submit false, so onQueryTextSubmit does not also fire and start a
		// second search. The column name comes from the same resource used to build the
		// suggestions.
		return true;

	}

	@Override
	public boolean onSuggestionSelect(int position) {
		// False leaves selection to the SearchView's default handling.
		return false;
	}

}
