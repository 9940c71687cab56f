/*
 * Shows a grid of apps handed over through setApps, titled with the owner of the first app.
 * onCreateView reads the language preference, sets the title from the first item by locale
 * (getTitle in English, getNote otherwise) and binds a new AppGridAdapter over the list. Revealing
 * the fragment again resets the action bar title and refreshes the grid, and Up pops one
 * back-stack entry.
 */
package info.torlenia.app.views;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.adapters.AppGridAdapter;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

import java.util.ArrayList;

public class SeeMoreFragment extends Fragment {
   private GridView gridView;
   private TextView govTitleView;
   private AppGridAdapter adapter;
   private View rootView;
   private BaseActivity activity;
   private Mgov app;
   private String language = "";
   /**
    * Held only in this field, not in the arguments, so setApps must be called before the view is
    * created.
    */
   private ArrayList apps;
   private Cursor cursor = null;

   /**
    * Keeps the caller's list reference; the grid reads it when the view is built.
    */
   public final void setApps(ArrayList apps) {
      this.apps = apps;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_see_more, null);

      activity = (BaseActivity) getActivity();
      setHasOptionsMenu(true);

      app = (Mgov) getActivity().getApplicationContext();

      gridView = (GridView) rootView.findViewById(R.id.fragment_see_more_gridView);
      govTitleView = (TextView) rootView.findViewById(R.id.fragment_see_more_txt_gov_title);

      // Falls back to the English-language name when no language has been stored.
      language = ((Mgov) getActivity().getApplicationContext()).getPrefs().getString(
            getActivity().getResources().getString(R.string.sharedpref_language),
            getActivity().getString(R.string.language_english_name_in_english));

      // adapter is null on the first view creation; when the view is rebuilt for the same
      // instance, the old adapter is refreshed just before a new one replaces it.
      if(adapter != null)
         adapter.notifyDataSetChanged();

      // apps must hold at least one DrawerItem, or get(0) throws IndexOutOfBoundsException.
      if (AppUtils.isEnglishLocale(getActivity())) {
         govTitleView.setText(((DrawerItem) apps.get(0)).getTitle());
      } else {
         govTitleView.setText(((DrawerItem) apps.get(0)).getNote());
      }

      adapter = new AppGridAdapter(getActivity(), apps, this);
      gridView.setAdapter(adapter);

      return rootView;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      // When a fragment stacked over this grid is popped, the title returns to the app name and
      // the grid redraws from the current list.
      if (!hidden) {
         getActivity().getActionBar().setTitle(AppUtils.createRobotoSpan(getActivity(), getResources().getString(R.string.app_name)));
         if(adapter != null)
            adapter.notifyDataSetChanged();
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


}
