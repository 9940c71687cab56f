/*
 * The screen starts by checking the network: with a connection it sets up a high-accuracy
 * LocationClient, otherwise it shows a blocking alert. Once connected, onConnected copies the last
 * known fix into the static AppUtils.latitude and AppUtils.longitude, asks for updates that
 * onLocationChanged keeps writing there, and starts LocationTask. resolveCurrentAddress turns
 * those coordinates into the static currentCity, first with Geocoder and then with a web geocoding
 * request. compareLocationWithCategories reads currentCity, so it should run after resolving.
 * moveCategory then rewrites priorities in the database, and updateDrawer reloads the list and
 * adapter from it.
 */
package info.torlenia.app.views;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.SearchView;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.adapters.DrawerCategoryAdapter;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.common.ItemMoveListener;
import info.torlenia.app.common.ItemTouchListener;
import info.torlenia.app.common.TouchListView;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.app.webservice.CategoryService;
import info.torlenia.database.CategoryDbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Main screen of {@link Mgov}. It holds the category drawer, tracks the device location and moves the category that
 * matches the current address to the top of the stored order.
 */

public class MgovMainActivity extends BaseActivity implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {
	public String tag = this.getClass().getSimpleName();

	DrawerCategoryAdapter drawerAdapter = null;
	private Cursor cursor = null;
	private CategoryDbHelper catalogDb = null;

	private Mgov app;

	private MenuItem firstMenuItem = null;
	private MenuItem secondMenuItem = null;
	private MenuItem thirdMenuItem = null;
	private MenuItem fourthMenuItem = null;
	private MenuItem fifthMenuItem = null;
	private SearchView searchView = null;

	TouchListView categoryListView;

	private Logger logger = Logger.getLogger("Main Class");

	/**
	 * Replaced, not refilled, by updateDrawer, so a reference taken from getCategories before a
	 * reload keeps the old contents.
	 */
	ArrayList categories = new ArrayList();
	private ItemMoveListener touchListener = new DrawerItemMoveListener(this);
	private ItemTouchListener dragListener = new DrawerItemTouchListener(this);

	private LocationClient locationClient;

	private LocationRequest locationRequest;
	public static String currentCity = "";

	public ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;

	private CharSequence appTitle;
	private CharSequence currentTitle;

	DrawerItemClickListener drawerItemClickListener;

	CategoryDbHelper drawerDb;

	CategoryService categoryService;

	MainFragment mainFragment;
	
	
	/* moves the category at the given position to the top of the
	 * order stored in the local database
	 * */

	private void moveCategory(int position) {
		Log.e("updateCategoryData", "IN UPDATE CAT DATA");
		CategoryDbHelper db = new CategoryDbHelper(this);
		if (position < 0) {
			for (int i = position; i < 0; i++) {
				db.updateCategoryPriority(((MgovDrawerCategoryModel) getCategories().get(i + 1)).getId(), i);
			}
			db.updateCategoryPriority(((MgovDrawerCategoryModel) getCategories().get(position)).getId(), 0);
			Log.e("** from_pos < to_pos", " " + ((MgovDrawerCategoryModel) getCategories().get(position)).getId()
					+ " To position" + 0);
		} else {
			// Each earlier category moves down one slot and the chosen one gets 0; later ones keep
			// their priority. For position 3: index 2 gets 3, index 1 gets 2, index 0 gets 1,
			// index 3 gets 0. Only the database changes, so the in-memory list keeps its old order
			// while the loop reads it.
			for (int i = position; i > 0; i--) {
				db.updateCategoryPriority(((MgovDrawerCategoryModel) getCategories().get(i - 1)).getId(), i);
			}
			db.updateCategoryPriority(((MgovDrawerCategoryModel) getCategories().get(position)).getId(), 0);
			Log.e("** from_pos > to_pos", " " + ((MgovDrawerCategoryModel) getCategories().get(position)).getId()
					+ " To position" + 0);
		}
		Log.e("***2UPDATE CATEGORY DATA", "***2UPDATE CATEGORY DATA");
	}

	private void reverseGeocodeOnline() {

		// The resource string is followed by latitude, a comma, longitude and the sensor
		// parameter; for 12.5 and 77.25 the tail is "12.5,77.25&sensor=true".
		String url = getString(R.string.ws_geocode_url) + AppUtils.latitude + ","
				+ AppUtils.longitude + "&sensor=true";
		HttpClient con;
		HttpGet httpGet;
		HttpResponse httpResponse;
		BufferedReader reader = null;

		Log.e("", "==============");
		Log.e("$$$$$$$ ADDRESS URL", url);
		Log.e("", "==============");
		try {
			con = new DefaultHttpClient();
			Log.e("1", "1");
			httpGet = new HttpGet();
			Log.e("1", "2");
			httpGet.setURI(new URI(url));
			Log.e("1", "3");
			httpResponse = con.execute(httpGet);
			Log.e("1", "4");
			reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			Log.e("1", "5");
			String line;
			StringBuffer response = new StringBuffer("");
			Log.e("1", "6");
			String lineSeparator = System.getProperty("line.separator");
			Log.e("1", "7");
			// The JSON parser ignores whitespace, so the added line separators do not affect
			// parsing.
			while ((line = reader.readLine()) != null) {
				response.append(line + lineSeparator);
				Log.e("1", "8");
			}
			reader.close();
			Log.e("1", "9");
			String resp = response.toString();
			Log.e("1", "10");
			JSONObject rootObject = new JSONObject(resp);
			// Only the first result's formatted_address is used, and it replaces currentCity
			// whole. If any key is missing or the request fails, currentCity keeps its earlier
			// value.
			if (rootObject.has("results")) {
				Log.e("1", "11");
				JSONArray resultObject = (JSONArray) rootObject.get("results");
				Log.e("1", "12");
				if (resultObject.length() > 0) {
					Log.e("1", "13");
					JSONObject topLevel = (JSONObject) resultObject.get(0);
					Log.e("1", "14");

					if (topLevel.has("formatted_address")) {
						Log.e("1", "15");
						currentCity = (String) topLevel.get("formatted_address");
						Log.e(tag, "City Name = " + currentCity);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Covers the case where an exception skipped the close in the try block; closing an
			// already closed reader does nothing.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onConnected(Bundle connectionHint) {
		
		// This local flag shadows the inherited enabled field, which stays unchanged.
		boolean enabled = false;
		Log.e("ON CONNECTED", "onConnected");

		try {
			Log.e("in get location function", "in get location function");
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			// 0 is ConnectionResult.SUCCESS.
			if (resultCode == 0) {
				Log.d("LocationSample", "play_services_available");
				enabled = true;
			}

			if (enabled) {
				Log.e("in get location function", "service connected");

				if (locationClient != null) {
					Log.e("TAG", "Get Location");
					// getLastLocation can return null, in which case the shared coordinates keep
					// whatever they held before.
					Location location = locationClient.getLastLocation();
					if (location != null) {
						AppUtils.latitude = location.getLatitude();
						AppUtils.longitude = location.getLongitude();

					}
					Log.e("************Latitude ", "" + AppUtils.latitude);
					Log.e("************longitude ", "" + AppUtils.longitude);

					// Requests further updates, which arrive in onLocationChanged below.
					locationClient.requestLocationUpdates(locationRequest, this);
				}
			}
			// Starts whether or not Play services or a fix were available, so the task may see old
			// or default coordinates. An exception thrown earlier in the try block skips it.
			new LocationTask(this).execute();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("get Location execption", e.getMessage() + "");
		}
	}

	@Override
	public final void onLocationChanged(Location location) {

		// A null location leaves the previous coordinates in place.
		if (location != null) {

			AppUtils.latitude = location.getLatitude();
			AppUtils.longitude = location.getLongitude();
		}
		Log.e("** onLocationChanged Lat ", "" + AppUtils.latitude);
		Log.e("** onLocationChanged Long ", "" + AppUtils.longitude);
	}

	@Override
	public final void onDisconnected() {

		// The only difference between the branches is whether MainLoadTask is told that the
		// database already holds categories.
		if (drawerDb.hasCategories()) {
			new MainLoadTask(this, this, true).execute();
			Log.v("CEHCK ROW TRUE", "TRUE");
		} else {
			new MainLoadTask(this, this, false).execute();
			Log.v("CEHCK ROW FALSE", "FALSE");
		}

	}

	public final void refreshAdapter() {
		// drawerAdapter is null until updateDrawer has run.
		drawerAdapter.notifyDataSetChanged();
	}

	public final ArrayList getCategories() {
		return categories;
	}

	public final void openDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);

	}

	public final void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.LEFT);

	}

	public final DrawerCategoryAdapter getDrawerAdapter() {
		return drawerAdapter;
	}

	public final void resolveCurrentAddress() {
		Log.e("GET ADDRESS FROM GEO COADER", "getAddressFromGeoCoader");

		Geocoder geo = new Geocoder(this, Locale.getDefault());
		Log.e("2", "1");
		List<Address> mAddresses;

		try {
			Log.e("2", "2");
			// Asks for at most one address for the shared coordinates, in the device's default
			// locale.
			mAddresses = geo.getFromLocation(AppUtils.latitude, AppUtils.longitude, 1);
			Log.e("2", "3");
			if (mAddresses != null && mAddresses.size() > 0) {
				Log.e("2", "4");
				Address address = mAddresses.get(0);
				Log.e("2", "" + address);

				// Every non-blank address line is appended with a trailing space; lines "12 Main
				// St" and "Springfield" give "12 Main St Springfield ". If every line is blank,
				// the result is empty.
				currentCity = "";
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					Log.e("2", "6");
					if (address.getAddressLine(i).toString() != null
							&& address.getAddressLine(i).toString().trim().length() > 0) {
						Log.e("2", "7");
						currentCity += address.getAddressLine(i).toString() + " ";
						Log.e("2", "8");
						Log.e(tag, "City Name = " + currentCity);

					}
				}
			} else {

				// No Geocoder result falls back to the web request, but only with a network;
				// otherwise currentCity stays as it was.
				if (AppUtils.isNetworkAvailable(this)) {
					reverseGeocodeOnline();
					Log.e("Else", "1234");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			// A Geocoder failure takes the same network-gated fallback.
			if (AppUtils.isNetworkAvailable(this)) {
				Log.e("Catch Exception", "catch exception");
				reverseGeocodeOnline();
			}
		}

		Log.e("2", "9");
	}

	// moves the first category whose name, without its last word, is part of the current address
	public final void compareLocationWithCategories() {

		Log.e("compareCurrentLoactionWithDbCatList", "IN COMPARE LOC WITH DB FUNCITON size of catModelList"
				+ categories.size());

		// For example, "North Region" is compared as "North". A name of one word is compared whole.
		for (int i = 0; i < categories.size(); i++) {
			String catName = ((MgovDrawerCategoryModel) getCategories().get(i)).getName();
			if (catName.lastIndexOf(" ") >= 0) {
				catName = catName.substring(0, catName.lastIndexOf(" "));
			}
			// The check is case-sensitive. Only the first match is moved, so list order decides
			// between several matches. The drawer shows the new order only after updateDrawer
			// reloads it from the database.
			if (currentCity.contains(catName)) {
				moveCategory(i);
				break;
			}

			else {
				Log.e("not contains current city name", "not contains");
				Log.e("UPDATED SEQUENCE", "" + ((MgovDrawerCategoryModel) getCategories().get(i)).getName());

			}
		}
		Log.e("end of compareCurrentLoc", "End of compareCurrentLocWithDbCatList");
	}

	public final CategoryDbHelper getCatalogDb() {
		return catalogDb;
	}

	public final void updateDrawer() {

		Log.e("***** UpdateDrawer", "inUpdateDrawer");
		// Reloads from drawerDb, so list indexes used by compareLocationWithCategories and
		// moveCategory match the database order at the time of the last reload.
		categories = drawerDb.getCategoryList();
		drawerAdapter = new DrawerCategoryAdapter(this, categories);
		categoryListView.setAdapter(drawerAdapter);

		Log.e("***** END OF UpdateDrawer", "inUpdateDrawer");
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		drawerToggle.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.e("Mgov Main Activity", "Mgov Main Activity");

		app = (Mgov) getApplicationContext();
		categoryListView = (TouchListView) findViewById(R.id.activity_main_touchListView);

		drawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
		
		// Where getExternalCacheDir points is kept in a static field, with a separator appended.
		AppUtils.cacheDir = getExternalCacheDir() + File.separator;
		// catalogDb is only handed out through getCatalogDb, while drawerDb feeds the drawer and
		// onDisconnected.
		catalogDb = new CategoryDbHelper(this);
		drawerDb = new CategoryDbHelper(this);
		appTitle = currentTitle = getTitle();
		// Without a network no LocationClient is created, so onConnected and onDisconnected never
		// run and locationClient stays null, which onDestroy checks for.
		if (AppUtils.isNetworkAvailable(MgovMainActivity.this)) {
			locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			// Updates come at most every 5000 ms and only after the device moves at least 10
			// metres.
			locationRequest.setInterval(5000);
			locationRequest.setSmallestDisplacement(10);
			locationClient = new LocationClient(this, this, this);
			locationClient.connect();
		} else {
			String appName = getString(R.string.app_name);
			String negativeButton = getString(R.string.no_internet);
			AlertDialog.Builder incomingMsgAlert = new AlertDialog.Builder(this);
			incomingMsgAlert.setTitle(appName);
			incomingMsgAlert.setCancelable(false);
			incomingMsgAlert.setMessage(negativeButton);
			incomingMsgAlert.setNeutralButton(getString(android.R.string.ok), new ConfirmClickListener(this));
			AlertDialog alert = incomingMsgAlert.create();
			// Showing a dialog on an activity that is finishing can fail because its window is
			// going away.
			if (!this.isFinishing()) {
				if (alert.isShowing()) {
					// Do nothing
				} else {
					incomingMsgAlert.show();
				}
			}
		}

		categoryListView.setItemMoveListener(touchListener);
		categoryListView.setItemTouchListener(dragListener);
		drawerItemClickListener = new DrawerItemClickListener(this);
		categoryListView.setOnItemClickListener(drawerItemClickListener);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(false);

		ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(20, 20, 20));
		getActionBar().setBackgroundDrawable(colorDrawable);

		// Must exist before onPostCreate calls syncState and before any configuration change or
		// menu tap, all of which use it without a null check.
		drawerToggle = new DrawerToggle(this, this, drawerLayout);

		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			// Disconnecting also stops the updates requested in onConnected.
			if (locationClient.isConnected()) {
				locationClient.disconnect();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle handles the home/up tap that opens and closes the drawer.
		if (drawerToggle.onOptionsItemSelected(item)) {

			Log.i(tag, "toogle");
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {

		// Null until updateDrawer has set an adapter.
		if (drawerAdapter != null) {
			drawerAdapter.notifyDataSetChanged();
		}
		super.onResume();

	}

	@Override
	public void setTitle(CharSequence title) {
		// The given title is stored in currentTitle, but the bar always shows the app name in the
		// Roboto span.
		currentTitle = title;
		getActionBar().setTitle(
				AppUtils.createRobotoSpan(getApplicationContext(), getResources().getString(R.string.app_name)));

		Log.e("Set Title ", "Set Title");
	}
}
