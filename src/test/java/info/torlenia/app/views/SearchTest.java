/*
 * Submits queries in the home screen's search view and checks the results fragment, the
 * suggestions and the stored rows. The static helpers are shared with MenuTest. results runs
 * pending main-thread work and waits for the fragment's adapter, name renders one result row, and
 * suggestion types a prefix and returns the single suggested word. The suggestions read here come
 * from words stored by an earlier submit, so each test submits before asking for them.
 */
package info.torlenia.app.views;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import info.torlenia.app.AppTest;
import info.torlenia.app.Backend;
import info.torlenia.app.R;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

	static SearchFragment results(MgovMainActivity main) {
		// Runs the main looper so the fragment transaction queued by the submit is committed
		// before the tag lookup.
		shadowOf(Looper.getMainLooper()).idle();
		SearchFragment results = (SearchFragment) main.getFragmentManager().findFragmentByTag("SearchFragment");
		// The adapter is set some time after the fragment appears, so the helper waits for it
		// rather than returning early.
		Backend.waitFor(() -> results.resultsAdapter != null);
		return results;
	}

	static String name(SearchFragment results, int position) {
		return DetailTest.text(results.resultsAdapter.getView(position, null, results.resultsList), R.id.row_search_item_tv_name);
	}

	static String suggestion(SearchView search, String typed) {
		search.setQuery(typed, false);
		Cursor suggestions = search.getSuggestionsAdapter().getCursor();
		// Exactly one row is required, so callers must type a prefix that only one stored word
		// starts with.
		assertEquals(1, suggestions.getCount());
		suggestions.moveToFirst();
		return suggestions.getString(suggestions.getColumnIndex("search_value"));
	}

	@Test
	public void searchStoresTheWordListsMatchesSuggestsItAndOpensAResult() {
		MgovMainActivity main = Home.launch();
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_home_search).getActionView();
		search.setQuery("police", true);
		SearchFragment results = results(main);
		assertEquals(2, results.resultsAdapter.getCount());
		assertEquals("Federal Police Reports", name(results, 0));
		assertEquals("Dubai Police Services", name(results, 1));
		assertEquals("Dubai Smart Office",
				DetailTest.text(results.resultsAdapter.getView(1, null, results.resultsList), R.id.row_search_item_tv_developer));
		assertEquals(View.GONE, results.emptyView.getVisibility());
		assertEquals("police", suggestion(search, "pol"));

		// Clicks position 1, the second result listed above, so the detail page must show Dubai
		// Police Services.
		results.resultsList.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		AppDetailFragment detail = (AppDetailFragment) main.getFragmentManager().findFragmentByTag("AppDetailFragment");
		assertEquals("Dubai Police Services", DetailTest.text(detail.getView(), R.id.fragment_mgov_app_detail_tv_appName));
	}

	@Test
	public void tappingASuggestionListsItsMatchesWithoutStoringItAgain() {
		MgovMainActivity main = Home.launch();
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_home_search).getActionView();
		search.setQuery("police", true);
		results(main);
		main.getActionBar().collapseActionView(); // Back, as Activity.onBackPressed does it
		main.getFragmentManager().popBackStackImmediate();
		shadowOf(Looper.getMainLooper()).idle();

		search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_home_search).getActionView();
		search.setQuery("pol", false);
		// The query field's id is the framework's internal one, so it is looked up by name at run
		// time.
		AutoCompleteTextView field = search.findViewById(app.getResources().getIdentifier("android:id/search_src_text", null, null));
		// Calls the field's click listener for suggestion 0, "police", the only word stored so
		// far.
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		SearchFragment results = results(main);
		assertEquals(2, results.resultsAdapter.getCount());
		assertEquals("Federal Police Reports", name(results, 0));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("catalog.db").getPath(), null, 0);
		// Counts raw rows, not distinct values, so this proves that tapping the suggestion did not
		// insert the word a second time.
		assertEquals(1, DatabaseUtils.queryNumEntries(db, "tblSearch"));
	}

	@Test
	public void aSearchWithoutMatchesShowsTheEmptyView() {
		MgovMainActivity main = Home.launch();
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_home_search).getActionView();
		search.setQuery("zzz", true);
		SearchFragment results = results(main);
		assertEquals(0, results.resultsAdapter.getCount());
		assertEquals(View.VISIBLE, results.emptyView.getVisibility());
	}
}
