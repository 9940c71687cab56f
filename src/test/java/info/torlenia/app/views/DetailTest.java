package info.torlenia.app.views;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.torlenia.app.AppTest;
import info.torlenia.app.Backend;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {

	/** Taps an app of a home row, as a person does, and waits for its screenshots and owner apps. */
	static AppDetailFragment openDetail(MgovMainActivity main, int row, int app) {
		ViewGroup apps = (ViewGroup) ((ViewGroup) HomeTest.homeRow(main, row)
				.findViewById(R.id.list_row_gov_item_swap_horizontalListView)).getChildAt(0);
		apps.getChildAt(app).findViewById(R.id.row_activity_mgov_iv_app).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppDetailFragment detail = (AppDetailFragment) main.getFragmentManager().findFragmentByTag("AppDetailFragment");
		Backend.waitFor(() -> detail.progressBar.getVisibility() == View.GONE);
		return detail;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheAppItsScreenshotsAndItsOwnersOtherApps() {
		MgovMainActivity main = Home.launch();
		AppDetailFragment detail = openDetail(main, 0, 0);
		View view = detail.getView();
		assertEquals("Federal Services Portal", text(view, R.id.fragment_mgov_app_detail_tv_appName));
		assertEquals("Federal Digital Office", text(view, R.id.fragment_mgov_app_detail_tv_appDeveloper));
		assertEquals("More apps by Federal Digital Office", text(view, R.id.fragment_mgov_app_detail_more_app_by));
		assertTrue(text(view, R.id.fragment_mgov_app_detail_tv_appDescription).startsWith("One place for"));
		assertEquals("Live status\nSecure payment\nReminders", text(view, R.id.fragment_mgov_app_detail_tv_appKeyfeatures));
		assertEquals(3, ((LinearLayout) view.findViewById(R.id.fragment_mgov_app_detail_ll_appscreen)).getChildCount());
		ViewGroup ownerApps = (ViewGroup) ((ViewGroup) view.findViewById(R.id.fragment_mgov_app_detail_swap_horizontalListView)).getChildAt(0);
		assertEquals(10, ownerApps.getChildCount());

		// more and less of the description
		detail.descriptionMoreButton.performClick();
		assertEquals(Integer.MAX_VALUE, detail.descriptionView.getMaxLines());
		assertEquals(R.drawable.arrow_top, shadowOf(detail.descriptionMoreButton.getDrawable()).getCreatedFromResId());
		detail.descriptionMoreButton.performClick();
		assertEquals(2, detail.descriptionView.getMaxLines());
		assertEquals(R.drawable.arrow_down, shadowOf(detail.descriptionMoreButton.getDrawable()).getCreatedFromResId());

		// share
		shadowOf(main).clickMenuItem(R.id.action_detail_share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=ae.sample.fedportal", share.getStringExtra(Intent.EXTRA_TEXT));

		// See more: all the owner's other apps
		view.findViewById(R.id.fragment_mgov_app_detail_btn_see_more_owner_apps).performClick();
		View seeMore = Home.shown(main, SeeMoreFragment.class).getView();
		assertEquals("Federal Digital Office", text(seeMore, R.id.fragment_see_more_txt_gov_title));
		assertEquals(11, ((GridView) seeMore.findViewById(R.id.fragment_see_more_gridView)).getAdapter().getCount());
	}

	@Test
	public void theDetailSettingsAndInfoScreensComeBackWhenTheScreenIsRecreated() {
		ActivityController<MgovMainActivity> screen = Home.start(Home.splashToMain());
		openDetail(screen.get(), 0, 0);
		screen.recreate();
		assertEquals("Federal Services Portal",
				text(Home.shown(screen.get(), AppDetailFragment.class).getView(), R.id.fragment_mgov_app_detail_tv_appName));

		screen = Home.start(Home.splashToMain());
		shadowOf(screen.get()).clickMenuItem(R.id.action_home_settings);
		shadowOf(screen.get()).clickMenuItem(R.id.action_home_info);
		screen.recreate();
		assertNotNull(Home.shown(screen.get(), SettingsFragment.class).getView());
		assertNotNull(Home.shown(screen.get(), InfoFragment.class).getView());
	}

	@Test
	public void aScreenshotOpensFullScreenAmongItsSiblings() {
		MgovMainActivity main = Home.launch();
		AppDetailFragment detail = openDetail(main, 0, 0);
		((ViewGroup) detail.getView().findViewById(R.id.fragment_mgov_app_detail_ll_appscreen)).getChildAt(1)
				.findViewById(R.id.row_activity_mgov_app_detail_app_screen_iv).performClick();
		ViewPager pager = Home.shown(main, FullScreenImageFragment.class).getView().findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertFalse(main.getActionBar().isShowing());
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void installOpensTheStorePageOrTellsThatThereIsNoLink() {
		MgovMainActivity main = Home.launch();
		AppDetailFragment detail = openDetail(main, 0, 0);
		detail.getView().findViewById(R.id.fragment_mgov_app_detail_btnInstallApp).performClick();
		assertEquals("market://details?id=ae.sample.fedportal", shadowOf(main).getNextStartedActivity().getDataString());

		main.getFragmentManager().popBackStackImmediate();
		AppDetailFragment noLink = openDetail(main, 0, 1);
		noLink.getView().findViewById(R.id.fragment_mgov_app_detail_btnInstallApp).performClick();
		assertTrue(AppUtils.popupWindow.isShowing());
		assertEquals(app.getString(R.string.msg_no_link_available), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.msg_no_link_available),
				text(AppUtils.popupWindow.getContentView(), R.id.layout_popup_install_txtInstall));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void anInstallIconOfAListOffersTheStorePage() {
		MgovMainActivity main = Home.launch();
		ViewGroup apps = (ViewGroup) ((ViewGroup) HomeTest.homeRow(main, 0)
				.findViewById(R.id.list_row_gov_item_swap_horizontalListView)).getChildAt(0);
		apps.getChildAt(0).findViewById(R.id.layout_grid_item_txtAppNameTwo).performClick();
		assertTrue(AppUtils.popupWindow.isShowing());
		AppUtils.popupWindow.getContentView().performClick();
		assertFalse(AppUtils.popupWindow.isShowing());
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=ae.sample.fedportal", store.getDataString());
	}
}
