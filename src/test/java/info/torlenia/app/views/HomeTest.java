package info.torlenia.app.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.torlenia.app.AppTest;
import info.torlenia.app.Backend;
import info.torlenia.app.R;
import info.torlenia.app.adapters.GovCategoryAdapter;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.common.PullToRefreshListView;
import info.torlenia.app.common.TouchListView;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.database.CategoryDbHelper;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

	static List<String> drawerLabels(MgovMainActivity main) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < main.drawerAdapter.getCount(); i++) {
			View row = main.drawerAdapter.getView(i, null, main.categoryListView);
			labels.add(((TextView) row.findViewById(R.id.label)).getText().toString());
		}
		return labels;
	}

	static View homeRow(MgovMainActivity main, int position) {
		return main.mainFragment.adapter.getView(position, null, main.mainFragment.listView);
	}

	static String rowTitle(MgovMainActivity main, int position) {
		return ((TextView) homeRow(main, position).findViewById(R.id.list_row_gov_item_title)).getText().toString();
	}

	static int rowApps(MgovMainActivity main, int position) {
		HListView apps = homeRow(main, position).findViewById(R.id.list_row_gov_item_swap_horizontalListView);
		return apps.getVisibility() == View.VISIBLE ? ((android.view.ViewGroup) apps.getChildAt(0)).getChildCount() : 0;
	}

	@Test
	public void homeLoadsCategoriesPutsTheCurrentCityFirstAndListsTheirApps() {
		Location sharjah = new Location(LocationManager.GPS_PROVIDER);
		sharjah.setLatitude(25.3463);
		sharjah.setLongitude(55.4209);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, sharjah);

		MgovMainActivity main = Home.launch();

		List<String> order = Arrays.asList("Sharjah Government", "Federal Government", "Dubai Government",
				"Abu Dhabi Government", "Ajman Government");
		assertEquals(order, drawerLabels(main));
		assertEquals(5, main.mainFragment.adapter.getCount());
		int[] apps = {3, 10, 5, 4, 0};
		for (int i = 0; i < 5; i++) {
			assertEquals(order.get(i), rowTitle(main, i));
			assertEquals(apps[i], rowApps(main, i));
		}
		// every category's apps are cached under its server id
		for (String id : new String[] {"1", "2", "3", "4", "5"}) {
			assertTrue(new File(AppUtils.cacheDir, id + ".txt").exists());
		}
		// an icon from the backend reaches its view through the image loader
		ImageView icon = homeRow(main, 0).findViewById(R.id.row_activity_mgov_iv_app);
		Backend.waitFor(() -> icon.getDrawable() != null);
	}

	static final List<String> SERVER_ORDER = Arrays.asList("Federal Government", "Dubai Government",
			"Abu Dhabi Government", "Sharjah Government", "Ajman Government");

	@Test
	public void homeWithoutNetworkLoadsCategoriesFromTheDatabaseAndAppsFromTheCache() {
		Intent intent = Home.launch().getIntent();
		Backend.network(false);
		MgovMainActivity main = Robolectric.buildActivity(MgovMainActivity.class, intent).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_internet), shadowOf(alert).getMessage());
		assertNull(main.mainFragment);
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Backend.waitFor(() -> main.mainFragment != null && main.mainFragment.adapter != null);
		assertEquals(SERVER_ORDER, drawerLabels(main));
		assertEquals("Dubai Government", rowTitle(main, 1));
		assertEquals(5, rowApps(main, 1));
	}

	@Test
	public void pullingTheHomeListFetchesAgainUnderItsOwnIndicator() {
		MgovMainActivity main = Home.launch();
		PullToRefreshListView list = main.mainFragment.listView;
		GovCategoryAdapter before = main.mainFragment.adapter;
		View indicator = ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getChildAt(0);
		pull(list, 300);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		assertNotNull(main.mainFragment.currentTask);
		Backend.waitFor(() -> main.mainFragment.adapter != before);
		assertEquals(View.GONE, indicator.getVisibility());
		assertEquals(10, rowApps(main, 0));
	}

	static void pull(View list, int distance) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	static void drag(View list, View from, View to) {
		float x = from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f, toY = to.getTop() + to.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, (y + toY) / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void draggingADrawerCategoryReordersDatabaseDrawerAndHomeList() {
		MgovMainActivity main = Home.launch();
		TouchListView drawer = main.categoryListView;
		drag(drawer, drawer.getChildAt(0), drawer.getChildAt(2));
		shadowOf(Looper.getMainLooper()).idle();

		List<String> order = Arrays.asList("Dubai Government", "Abu Dhabi Government", "Federal Government",
				"Sharjah Government", "Ajman Government");
		assertEquals(order, drawerLabels(main));
		assertEquals(order, storedNames());
		assertEquals("Federal Government", rowTitle(main, 2));
		assertEquals(10, rowApps(main, 2));
		assertEquals(5, rowApps(main, 0));
	}

	@Test
	public void seeMoreShowsTheWholeCategoryTitledWithItAndAnEmptyCategoryTellsSo() {
		MgovMainActivity main = Home.launch();
		homeRow(main, 4).findViewById(R.id.list_row_gov_item_btn_seemore).performClick();
		assertEquals(app.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

		homeRow(main, 0).findViewById(R.id.list_row_gov_item_btn_seemore).performClick();
		View seeMore = Home.shown(main, SeeMoreFragment2.class).getView();
		assertEquals("Federal Government", DetailTest.text(seeMore, R.id.fragment_see_more_txt_gov_title));
		assertEquals(12, ((GridView) seeMore.findViewById(R.id.fragment_see_more_gridView)).getAdapter().getCount());
	}

	@Test
	public void draggingUpMovesTheRowAndTheStoredOrderTheOtherWay() {
		MgovMainActivity main = Home.launch();
		TouchListView drawer = main.categoryListView;
		drag(drawer, drawer.getChildAt(3), drawer.getChildAt(1));
		shadowOf(Looper.getMainLooper()).idle();

		List<String> order = Arrays.asList("Federal Government", "Sharjah Government", "Dubai Government",
				"Abu Dhabi Government", "Ajman Government");
		assertEquals(order, drawerLabels(main));
		assertEquals(order, storedNames());
		assertEquals(3, rowApps(main, 1));
		assertEquals(4, rowApps(main, 3));
	}

	static void settle(DrawerLayout drawer, boolean open) {
		Backend.waitFor(() -> {
			drawer.computeScroll();
			return drawer.isDrawerOpen(Gravity.LEFT) == open;
		});
	}

	@Test
	public void aTapInTheDrawerClosesItAndShowsThatCategorysRow() {
		MgovMainActivity main = Home.launch();
		DrawerLayout layout = main.findViewById(R.id.activity_main_drawer_layout);
		main.openDrawer();
		settle(layout, true);
		TouchListView drawer = main.categoryListView;
		View row = drawer.getChildAt(1);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle(layout, false);
		assertEquals(SERVER_ORDER, drawerLabels(main));
		assertEquals(1 + main.mainFragment.listView.getHeaderViewsCount(), main.mainFragment.listView.getFirstVisiblePosition());
	}

	static List<String> storedNames() {
		List<String> stored = new ArrayList<>();
		for (Object category : new CategoryDbHelper(org.robolectric.RuntimeEnvironment.getApplication()).getCategoryList()) {
			stored.add(((MgovDrawerCategoryModel) category).getName());
		}
		return stored;
	}

	@Test
	public void onlyTheFirstCategoryNamedInTheAddressMovesToTheTop() {
		MgovMainActivity main = Home.launch();
		main.categories = main.drawerDb.getCategoryList();
		((MgovDrawerCategoryModel) main.categories.get(0)).setName("Federal");
		MgovMainActivity.currentCity = "Road from Abu Dhabi to Dubai ";
		main.compareLocationWithCategories();
		assertEquals(Arrays.asList("Dubai Government", "Federal Government", "Abu Dhabi Government",
				"Sharjah Government", "Ajman Government"), storedNames());
	}

	@Test
	public void offlineHomeWithAnIncompleteCacheOffersARetryThatLoadsItOnceComplete() {
		Intent intent = Home.launch().getIntent();
		File cached = new File(AppUtils.cacheDir, "3.txt"), aside = new File(AppUtils.cacheDir, "aside");
		assertTrue(cached.renameTo(aside));
		Backend.network(false);
		MgovMainActivity main = Robolectric.buildActivity(MgovMainActivity.class, intent).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Backend.waitFor(() -> main.mainFragment != null && main.mainFragment.getView() != null);
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_internet), shadowOf(retry).getMessage());
		assertNull(main.mainFragment.adapter);

		assertTrue(aside.renameTo(cached));
		retry.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Backend.waitFor(() -> main.mainFragment.adapter != null);
		assertEquals(4, rowApps(main, 2));
	}

	@Test
	public void pullingWithoutNetworkStopsAtOnceAndSaysSo() {
		MgovMainActivity main = Home.launch();
		GovCategoryAdapter before = main.mainFragment.adapter;
		Backend.network(false);
		pull(main.mainFragment.listView, 300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(main.mainFragment.currentTask);
		assertEquals(app.getString(R.string.no_internet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		PullToRefreshListView list = main.mainFragment.listView;
		View indicator = ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getChildAt(0);
		assertEquals(View.GONE, indicator.getVisibility());
		assertSame(before, main.mainFragment.adapter);
	}
}
