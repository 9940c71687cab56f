/*
 * Settings screen with three controls. A notification switch keeps its state in shared preferences
 * under "switchStatus". One row clears the back stack and opens the main activity's drawer, and
 * another asks through a dialog before clearing browsing data. SwitchStatusListener and
 * ClearDataConfirmListener use the package-private prefsEditor and browsingDataManager fields, so
 * onCreateView sets both before any listener can fire.
 */
package info.torlenia.app.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.database.CategoryDbHelper;

@SuppressLint("ValidFragment")
public class SettingsFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {

	private View rootView = null;
	private RelativeLayout catListLayout = null;
	private RelativeLayout clearDataLayout = null;
	CategoryDbHelper browsingDataManager = null;
	private String language = "";
	private TextView catListTextView = null;
	private TextView clearDataTextView = null;
	private Switch notificationSwitch;
	private Context context = null;
	/**
	 * One editor is made per view creation and shared with SwitchStatusListener, which commits
	 * after each toggle.
	 */
	SharedPreferences.Editor prefsEditor;
	private BaseActivity baseActivity;
	private SearchView searchView = null;
	private Cursor cursor = null;
	private Mgov app;
	private SharedPreferences prefs;

	/**
	 * The Context must be a BaseActivity, because onKey casts it to one. The system recreates the
	 * fragment through the empty constructor, and onAttach then takes the activity as the context.
	 */
	public SettingsFragment(Context context) {
		this.context = context;
	}

	public SettingsFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_settings, null);
		// The hosting activity must be a BaseActivity, or this cast throws.
		baseActivity = (BaseActivity) getActivity();
		setHasOptionsMenu(true);

		app = (Mgov) getActivity().getApplicationContext();
		prefs = app.getPrefs();

		language = ((Mgov) getActivity().getApplicationContext()).getPrefs().getString(
				getActivity().getResources().getString(R.string.sharedpref_language),
				getActivity().getString(R.string.language_english_name_in_english));
		browsingDataManager = new CategoryDbHelper(getActivity());
		catListLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_rlCatList);
		clearDataLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_settings_rlClearData);
		catListTextView = (TextView) rootView.findViewById(R.id.fragement_settings_cat_list_view);
		clearDataTextView = (TextView) rootView
				.findViewById(R.id.fragement_settings_clear_browsing_data);
		notificationSwitch = (Switch) rootView.findViewById(R.id.fragment_settings_switch_notifications);
		prefsEditor = prefs.edit();

		// A switch that was never toggled shows as on, because true is the default when the key is
		// absent.
		notificationSwitch.setChecked(prefs.getBoolean("switchStatus", true));
		// The listener is attached after setChecked, so restoring the saved state does not write
		// it back.
		notificationSwitch.setOnCheckedChangeListener(new SwitchStatusListener(this));

		AppUtils.isEnglishLocale(context);
		catListTextView.setText(getString(R.string.txt_cat_list_view));
		clearDataTextView.setText(getString(R.string.txt_clear_browsing_data));
		catListLayout.setOnClickListener(this);
		clearDataLayout.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The two rows are told apart by identity, by comparing the clicked view with the saved
		// layout fields.
		if (v == catListLayout) {
			getFragmentManager().popBackStack();
			// Pops back to the bottom entry of the back stack, inclusive, which removes every
			// entry. The single pop above is queued, so entry 0 can still be read, but the stack
			// must hold at least one entry. The host must also be a MgovMainActivity for the
			// drawer call.
			getFragmentManager().popBackStack(
					getFragmentManager().getBackStackEntryAt(0).getName(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			((MgovMainActivity) getActivity()).openDrawer();

		} else if (v == clearDataLayout) {
			// The confirmation dialog uses a custom layout with no title bar; No only dismisses
			// it, while Yes clears the search values first.
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_alert_dialog_box);
			Button btnNo = (Button) dialog.findViewById(R.id.custom_alert_dialog_btnNo);
			Button btnYes = (Button) dialog.findViewById(R.id.custom_alert_dialog_btnYes);
			btnNo.setOnClickListener(new DismissDialogListener(this, dialog));
			btnYes.setOnClickListener(new ClearDataConfirmListener(this, dialog));
			dialog.show();

		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back sets the activity's state to 0 and returns true, which consumes the key; any other
		// key returns false so normal handling goes on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((BaseActivity) context).state = 0;
			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home pops a single entry, unlike the category row, which clears the whole stack.
		case android.R.id.home:
			getFragmentManager().popBackStack();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
