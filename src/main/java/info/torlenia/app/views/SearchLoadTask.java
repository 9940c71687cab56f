/*
 * Loads search results for a SearchFragment without blocking the UI thread. onPreExecute shows the
 * progress bar and hides the list. doInBackground calls SearchService.searchApps with the
 * fragment's searchWord on a worker thread and stores the list straight into fragment.results.
 * Back on the UI thread, onPostExecute skips everything once cancelled, as when onDestroyView
 * cancels it. Otherwise it swaps progress for the list, toggles the empty view and binds a new
 * SearchAdapter.
 */
package info.torlenia.app.views;

import android.os.AsyncTask;
import android.view.View;

import info.torlenia.app.adapters.SearchAdapter;
import info.torlenia.app.webservice.SearchService;

public final class SearchLoadTask extends AsyncTask<Void, Void, Void> {
   final SearchFragment fragment;

   public SearchLoadTask(SearchFragment searchFragment) {
      super();
      fragment = searchFragment;
   }

   @Override
   protected final Void doInBackground(Void... params) {
      SearchService service = new SearchService(fragment.getActivity());
      fragment.results = service.searchApps(fragment.searchWord);
      return null;
   }

   @Override
   protected final void onPostExecute(Void result) {
      super.onPostExecute(result);
      if (!isCancelled()) {
         fragment.progressBar.setVisibility(View.GONE);
         fragment.resultsList.setVisibility(View.VISIBLE);
         // results must be non-null here; size 0 shows the empty view above an empty list.
         if (fragment.results.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
         } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
         }
         fragment.resultsAdapter = new SearchAdapter(fragment.getActivity(), fragment.results);
         fragment.resultsList.setAdapter(fragment.resultsAdapter);
      }
   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      fragment.progressBar.setVisibility(View.VISIBLE);
      fragment.resultsList.setVisibility(View.GONE);
   }
}
