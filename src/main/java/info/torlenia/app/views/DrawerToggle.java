/*
 * Links the activity's drawer layout to the action bar drawer icon. Whenever the drawer settles
 * open or closed, the title is reset to the app name in a Roboto span and the options menu is
 * invalidated so it is prepared again.
 */
package info.torlenia.app.views;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;

/**
 * Navigation drawer toggle states
 * 
 */
final class DrawerToggle extends ActionBarDrawerToggle {

	final MgovMainActivity activity;

	/**
	 * The first activity receives the title and menu updates; the second is the one the superclass
	 * binds the toggle to.
	 */
	DrawerToggle(MgovMainActivity activity, Activity drawerActivity, DrawerLayout drawerLayout) {
		// app_name serves as both the open and the close description.
		super(drawerActivity, drawerLayout, R.drawable.ic_drawer_gold, R.string.app_name, R.string.app_name);
		this.activity = activity;
	}

	@Override
	public final void onDrawerClosed(View view) {
		activity.getActionBar()
				.setTitle(
						AppUtils.createRobotoSpan(activity.getApplicationContext(), activity.getResources()
								.getString(R.string.app_name)));
		activity.invalidateOptionsMenu();
		// creates call to
		// onPrepareOptionsMenu()

	}

	/** Called when a drawer has settled in a completely open state */
	@Override
	public final void onDrawerOpened(View drawerView) {
		activity.getActionBar().setTitle(
				AppUtils.createRobotoSpan(activity, activity.getResources().getString(R.string.app_name)));
		activity.invalidateOptionsMenu();
		// creates call to
		// onPrepareOptionsMenu()

	}
}
