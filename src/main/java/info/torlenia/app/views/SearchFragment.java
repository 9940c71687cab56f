/*
 * Runs a search for the word in its arguments, lists the results and offers a SearchView in the
 * action bar for further searches. When online, onCreateView starts SearchLoadTask, which fills
 * results and the list; tapping a row opens AppDetailFragment with that result. Typing queries
 * stored search values for suggestions. Submitting stores the word, and submitting or tapping a
 * suggestion stacks a new SearchFragment over this one. Each new screen is added to the frame
 * container with a back-stack entry while the SearchFragment-tagged one is hidden.
 */
package info.torlenia.app.views;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import info.torlenia.app.R;
import info.torlenia.app.adapters.SearchAdapter;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.customfont.FontCache;
import info.torlenia.database.CategoryDbHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
   ListView resultsList;
   private View rootView;
   ArrayList results;
   private BaseActivity activity;
   private SearchLoadTask loadTask;
   SearchAdapter resultsAdapter;
   TextView emptyView;
   String searchWord = "";
   private CategoryDbHelper database;
   ProgressBar progressBar;
   private String pendingWord = "";
   private SearchView searchView = null;
   /**
    * Holds the latest suggestions cursor; the adapter displaying it closes it when its cursor is
    * changed.
    */
   private Cursor suggestionCursor = null;
   private Fragment parentFragment = null;

   /**
    * Pushes a new SearchFragment for searchText, tagged and back-stacked under its class name. The
    * hide lookup runs before commit, so it finds an already added fragment with that tag, not the
    * new one.
    */
   private void openSearch(String searchText) {

      FragmentManager fragmentManager = getFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      SearchFragment searchFragment = new SearchFragment();
      Bundle bundle = new Bundle();
      bundle.putString(getResources().getString(R.string.key_search_word), searchText);
      searchFragment.setArguments(bundle);
      fragmentTransaction.add(R.id.activity_main_frame_container, searchFragment, SearchFragment.class.getSimpleName());
      fragmentTransaction.addToBackStack(SearchFragment.class.getSimpleName());
      fragmentTransaction.hide(fragmentManager.findFragmentByTag(SearchFragment.class.getSimpleName()));
      fragmentTransaction.commit();
      ((MgovMainActivity) getActivity()).drawerToggle.setDrawerIndicatorEnabled(false);
      getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);

   }

   /**
    * Requires results to be loaded, since the entry at position is cast to Serializable and passed
    * as APP_DETAIL. The detail fragment is tagged so its own See more can hide it by tag.
    */
   public final void openAppDetail(int position) {
      FragmentManager fragmentManager = ((MgovMainActivity) getActivity()).getFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      AppDetailFragment appDetailFragment = new AppDetailFragment(getActivity());
      Bundle bundle = new Bundle();
      bundle.putSerializable("APP_DETAIL", (Serializable) results.get(position));
      appDetailFragment.setArguments(bundle);
      transaction.add(R.id.activity_main_frame_container, appDetailFragment, AppDetailFragment.class.getSimpleName());
      transaction.addToBackStack(AppDetailFragment.class.getSimpleName());
      transaction.hide(fragmentManager.findFragmentByTag(SearchFragment.class.getSimpleName()));
      transaction.commit();
      ((MgovMainActivity) getActivity()).drawerToggle.setDrawerIndicatorEnabled(false);
      ((MgovMainActivity) getActivity()).getActionBar().setDisplayHomeAsUpEnabled(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      getActivity().getMenuInflater().inflate(R.menu.search_only_menu, menu);

      MenuItem searchItem = menu.findItem(R.id.action_seemore_search);
      searchView = (SearchView) searchItem.getActionView();
      searchView.setOnQueryTextListener(this);
      searchView.setOnSuggestionListener(this);
      // Expanding the action view opens the search field as soon as the menu is built.
      searchItem.expandActionView();

      // Style the SearchView's internal text field and close button
      final Context context = getActivity();
      // The SearchView's internal text field and close button are found by their platform id names
      // at run time rather than through R constants.
      int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
      int id2 = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
      ImageView closeButton = (ImageView) searchView.findViewById(id2);
      closeButton.setImageResource(R.drawable.img_cross);

      AutoCompleteTextView textView = (AutoCompleteTextView) searchView.findViewById(id);
      textView.setTypeface(FontCache.getTypeface(getResources().getString(R.string.robotoFont), context));
      textView.setTextColor(context.getResources().getColor(android.R.color.white));
      textView.setHintTextColor(context.getResources().getColor(android.R.color.white));
      textView.setHint(context.getResources().getString(R.string.search_inform));
      textView.setThreshold(0);
      // Clearing focus on both views keeps the field from taking input focus even though it is
      // expanded.
      textView.clearFocus();

      searchView.clearFocus();
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The cast requires the host to be a BaseActivity.
      activity = (BaseActivity) getActivity();
      setHasOptionsMenu(true);
      rootView = inflater.inflate(R.layout.fragment_search_app, null);
      database = new CategoryDbHelper(getActivity());
      Log.e("In search fragment", "in search fragment");
      if (getArguments() != null) {
         searchWord = getArguments().getString("KEY_SEARCH_WORD");
      }
      getActivity().getActionBar().setTitle(AppUtils.createRobotoSpan(getActivity(), searchWord));
      resultsList = (ListView) rootView.findViewById(R.id.fragment_search_app_lv);
      progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
      emptyView = (TextView) rootView.findViewById(R.id.empty);
      resultsList.setOnItemClickListener(new SearchItemClickListener(this));
      // Offline, no task starts and results stays null, so only a message dialog appears.
      if (AppUtils.isNetworkAvailable(getActivity())) {
         loadTask = new SearchLoadTask(this);
         loadTask.execute();
      } else {
         AppUtils.showMessageDialog(getString(R.string.app_name), getString(R.string.no_internet), getActivity());
      }
      return rootView;
   }

   @Override
   public void onDestroyView() {
      // Restores the app-name title that onCreateView replaced with the search word.
      getActivity().getActionBar().setTitle(AppUtils.createRobotoSpan(getActivity(),
            getResources().getString(R.string.app_name)));
      if (loadTask != null) {
         loadTask.cancel(true);
      }
      // The last suggestions cursor is closed with the screen.
      if (searchView != null && searchView.getSuggestionsAdapter() != null) {
         searchView.getSuggestionsAdapter().changeCursor(null);
      }
      super.onDestroyView();
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      // The title is reset on hide but is not set back to the search word on reveal.
      if (hidden) {
         getActivity().getActionBar().setTitle(AppUtils.createRobotoSpan(getActivity(),
               getResources().getString(R.string.app_name)));
      }
      super.onHiddenChanged(hidden);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         // Up pops only the top back-stack entry.
         getFragmentManager().popBackStack();
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Queries stored search values on every change. A non-null cursor is shown through the column
    * named by R.string.search_value, and the cursor of the adapter it replaces is closed.
    * CursorAdapter requires an _id column in that cursor.
    */
   @Override
   public boolean onQueryTextChange(String newText) {
      boolean isSuggFound = false;
      suggestionCursor = ((MgovMainActivity)getActivity()).getCatalogDb().getSearchValues(newText);
      if(suggestionCursor != null) {
         String[] columns = { getResources().getString(R.string.search_value) };
         int[] to = new int[] { R.id.list_row_search_suggestions_txtSuggestion };
         SimpleCursorAdapter searchAdapter = new SimpleCursorAdapter(getActivity().getBaseContext(), R.layout.list_row_serach_suggestions,
               suggestionCursor, columns, to, 0);
         // The new adapter is installed before the old one's cursor is closed, so the view is
         // never bound to a closed cursor.
         CursorAdapter previousAdapter = searchView.getSuggestionsAdapter();
         searchView.setSuggestionsAdapter(searchAdapter);
         if (previousAdapter != null) {
            previousAdapter.changeCursor(null);
         }
         isSuggFound = true;
      }
      // true reports the change as handled; false, when the query returned no cursor, leaves the
      // SearchView's default handling.
      return isSuggFound;
   }


   @Override
   public boolean onQueryTextSubmit(String query) {
      ((MgovMainActivity)getActivity()).getCatalogDb().insertSearchValue(query);
      openSearch(query);
      return true;
   }

   @Override
   public boolean onSuggestionSelect(int position) {
      // false leaves selection handling to the SearchView.
      return false;
   }

   @Override
   public boolean onSuggestionClick(int position) {
      CursorAdapter cursorAdapter = searchView.getSuggestionsAdapter();
      // getItem returns the adapter's cursor moved to position, so the value is read from that
      // row.
      SQLiteCursor cursor = (SQLiteCursor) cursorAdapter.getItem(position);
      int index = cursor.getColumnIndex(getResources().getString(R.string.search_value));
      String value = cursor.getString(index);
      // false fills the field without submitting, so onQueryTextSubmit does not run and the word
      // is not stored here.
      searchView.setQuery(value, false);
      openSearch(value);
      // true tells the SearchView the click was handled.
      return true;
   }
}
