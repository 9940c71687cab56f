/*
 * Shows a list of DrawerItem apps in a grid through AppGridAdapter, titled from the first item.
 * The list must be passed to setAppList before the view is created and must hold at least one
 * item, since onCreateView reads element 0. The home item pops the back stack, and when the
 * fragment is shown again it restores the action bar title and refreshes the grid.
 */
package info.torlenia.app.views;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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

public class SeeMoreFragment2 extends Fragment
{
  public final void setAppList(ArrayList apps) {
    this.apps = apps;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_see_more, null, false);

    this.activity = ((BaseActivity)getActivity());
    setHasOptionsMenu(true);
    this.app = ((Mgov)getActivity().getApplicationContext());
    this.gridView = ((GridView)this.rootView.findViewById(R.id.fragment_see_more_gridView));
    this.titleView = ((TextView)this.rootView.findViewById(R.id.fragment_see_more_txt_gov_title));
    this.language = ((Mgov)getActivity().getApplicationContext()).getPrefs().getString(getActivity().getResources().getString(R.string.sharedpref_language), getActivity().getString(R.string.language_english_name_in_english));

    if (this.adapter != null) {
      this.adapter.notifyDataSetChanged();
    }

    // The first item supplies the title: its label in an English locale, its key in any other.
    if (AppUtils.isEnglishLocale(getActivity()))
      this.titleView.setText(((DrawerItem)this.apps.get(0)).getLabel());
    else {
      this.titleView.setText(((DrawerItem)this.apps.get(0)).getKey());
    }
    // A new adapter is built on each view creation, so a recreated view shows the list as apps
    // holds it now.
    this.adapter = new AppGridAdapter(getActivity(), this.apps, this);
    this.gridView.setAdapter(this.adapter);

    return this.rootView;
  }

  /**
   * Hiding or showing a fragment keeps its view. So on show, the action bar title is set back to
   * the app name in a Roboto span and the grid is redrawn, because the action bar may have been
   * changed while this fragment was hidden.
   */
  public void onHiddenChanged(boolean hidden) {
    if (!hidden) {
      getActivity().getActionBar().setTitle(AppUtils.createRobotoSpan(getActivity(), getResources().getString(R.string.app_name)));
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
      Log.e("!hidden Called ", "!hidden");
    }
    else {
      Log.e("!hidden Called Else Part ", "!hidden Else Part");
    }

    super.onHiddenChanged(hidden);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
    case android.R.id.home:
      getFragmentManager().popBackStack();
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  private View rootView = null;
  private AppGridAdapter adapter;
  private String language = "";
  private String emptyString = "";
  private BaseActivity activity;
  private Mgov app;
  private ArrayList apps;
  private Cursor cursor = null;
  private TextView titleView;
  private GridView gridView;
}
