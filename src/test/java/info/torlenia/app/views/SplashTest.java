/*
 * Runs the splash screen up to its hand-off to the home screen and checks what it set up on the
 * way: the stored device id, the cached screen width, the database copied from assets and push
 * registration. Registration is finished by hand: the intent that GCMRegistrar queued is fed to
 * GCMIntentService, which must report the id to Backend.
 */
package info.torlenia.app.views;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;

import info.torlenia.app.AppTest;
import info.torlenia.app.Backend;
import info.torlenia.app.GCMIntentService;
import info.torlenia.app.Mgov;
import info.torlenia.app.common.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

	@Test
	public void splashStoresDeviceRegistersCopiesDatabaseAndOpensHome() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		Intent next = Home.splashToMain();

		assertEquals("490154203237518", ((Mgov) app).getPrefs().getString("device_id", null));
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, AppUtils.screenWidth);
		// the asset database is in place, with its tables
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("catalog.db").getPath(), null, 0);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "tblSearch"));
		db.close();
		// after 3 s the home screen opens, not from a notification
		assertEquals(MgovMainActivity.class.getName(), next.getComponent().getClassName());
		// The default true makes a missing extra fail too.
		assertFalse(next.getBooleanExtra("fromNotification", true));
		assertTrue(Home.splash.isFinishing());

		// registering handed a new id to the push service, which sends it on to the backend
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// Robolectric only records started services, so the queued registration intent is run
		// through a service built here.
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		// Backend must receive both the registration id and the device id set at the top.
		Backend.waitFor(() -> Backend.output.contains("REGISTERED reg_id=" + regId + " device_id=490154203237518"));
	}
}
