/*
 * Drives the home activity's options menu under Robolectric and checks what each item leaves
 * behind. Each test opens the home screen through Home and clicks a menu item through the
 * activity's shadow. It then reads preferences, the search database, started intents or the
 * fragment on show. The info test also uses SearchTest's helpers on the info screen's own search
 * view.
 */
package info.torlenia.app.views;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SearchView;
import android.widget.Switch;

import info.torlenia.app.AppTest;
import info.torlenia.app.Backend;
import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.adapters.GovCategoryAdapter;
import info.torlenia.database.CategoryDbHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's menu: language, settings and info. */
public class MenuTest extends AppTest {

	@Test
	public void arabicSwitchesTheStoredLanguageLocaleAndNamesOfDrawerAndHome() {
		MgovMainActivity main = Home.launch();
		// Kept by reference so the wait below can tell when switching language has built a new
		// adapter; any other instance counts.
		GovCategoryAdapter english = main.mainFragment.adapter;
		shadowOf(main).clickMenuItem(R.id.action_home_arabic);
		Backend.waitFor(() -> main.mainFragment.adapter != english);

		// The null default makes this fail if the switch wrote no language at all.
		assertEquals("ar", ((Mgov) app).getPrefs().getString("language", null));
		assertEquals("ar", main.getResources().getConfiguration().locale.getLanguage());
		assertEquals(Arrays.asList("الحكومة الاتحادية", "حكومة دبي", "حكومة أبوظبي", "حكومة الشارقة", "حكومة عجمان"),
				HomeTest.drawerLabels(main));
		// Row 1 of the home list must match the second drawer label.
		assertEquals("حكومة دبي", HomeTest.rowTitle(main, 1));
	}

	@Test
	public void settingsStoreTheNotificationSwitchClearSearchesAndLeadBackToTheDrawer() {
		MgovMainActivity main = Home.launch();
		shadowOf(main).clickMenuItem(R.id.action_home_settings);
		View settings = Home.shown(main, SettingsFragment.class).getView();

		Switch notifications = settings.findViewById(R.id.fragment_settings_switch_notifications);
		assertTrue(notifications.isChecked());
		notifications.performClick();
		// The default true means a missing key also fails here, so the click must have stored
		// false.
		assertFalse(((Mgov) app).getPrefs().getBoolean("switchStatus", true));

		// A second helper on the same application context, used to seed and count stored searches.
		CategoryDbHelper db = new CategoryDbHelper(app);
		db.insertSearchValue("police");
		settings.findViewById(R.id.fragment_settings_rlClearData).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.custom_alert_dialog_btnNo).performClick();
		assertFalse(confirm.isShowing());
		// An empty prefix counts every stored search, so the one seeded word must survive the No
		// button.
		assertEquals(1, db.getSearchValues("").getCount());
		settings.findViewById(R.id.fragment_settings_rlClearData).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_btnYes).performClick();
		assertEquals(0, db.getSearchValues("").getCount());

		settings.findViewById(R.id.fragment_settings_rlCatList).performClick();
		HomeTest.settle(main.findViewById(R.id.activity_main_drawer_layout), true);
		// No back stack entries and a visible main fragment mean the settings page was removed,
		// not just covered.
		assertEquals(0, main.getFragmentManager().getBackStackEntryCount());
		assertFalse(main.mainFragment.isHidden());
	}

	@Test
	public void infoShowsTheContactPageRatesSharesAndSearches() {
		MgovMainActivity main = Home.launch();
		shadowOf(main).clickMenuItem(R.id.action_home_info);
		View info = Home.shown(main, InfoFragment.class).getView();

		info.findViewById(R.id.layout_about_uae_gov_apps_tvContactUs).performClick();
		ContactUsFragment contact = Home.shown(main, ContactUsFragment.class);
		WebView page = contact.getView().findViewById(R.id.fragment_contact_us_webView);
		assertEquals(app.getString(R.string.ws_netwasal_url), shadowOf(page).getLastLoadedUrl());
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Robolectric's WebView loads nothing and calls no client callbacks, so the test drives
		// the progress bar by calling them itself.
		client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
		assertEquals(View.VISIBLE, contact.progressBar.getVisibility());
		client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, contact.progressBar.getVisibility());
		// Pops the contact page so that the info view's other buttons are clicked on the info
		// screen again.
		main.getFragmentManager().popBackStackImmediate();

		info.findViewById(R.id.layout_about_uae_gov_apps_tvRateUaeGovApps).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(app.getString(R.string.uae_gov_app_url), rate.getDataString());

		shadowOf(main).clickMenuItem(R.id.action_info_share);
		// Sharing goes through a chooser, so the text is read from the intent wrapped in its
		// EXTRA_INTENT.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.uae_gov_app_url), share.getStringExtra(Intent.EXTRA_TEXT));

		// the info screen's own search stores its word, suggests it and lists the matches
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_info_search).getActionView();
		search.setQuery("tram", true);
		assertEquals("Dubai Tram Times", SearchTest.name(SearchTest.results(main), 0));
		assertEquals("tram", SearchTest.suggestion(search, "tr"));
		Cursor typed = search.getSuggestionsAdapter().getCursor();
		search.setQuery("tra", false);
		// The cursor shown for "tr" must be closed once typing "tra" replaces it, not left open.
		assertTrue(typed.isClosed());
	}
}
