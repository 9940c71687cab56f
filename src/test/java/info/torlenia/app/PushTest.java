package info.torlenia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;

import info.torlenia.app.views.HomeAccess;
import info.torlenia.app.views.MgovMainActivity;
import info.torlenia.database.CategoryDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

	/** The alert dialogs shown, other than progress. */
	static List<AlertDialog> messageDialogs() {
		List<AlertDialog> shown = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) shown.add((AlertDialog) dialog);
		}
		return shown;
	}

	private void push(Intent intent) {
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void aPushedMessageIsNotifiedAndOpensTheHomeScreenWithIt() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Service centres close early today"));
		Backend.waitFor(() -> notifications.getAllNotifications().size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("Service centres close early today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MgovMainActivity.class.getName(), open.getComponent().getClassName());
		new CategoryDbHelper(app).copyDatabase();
		HomeAccess.open(open);
		assertEquals(1, messageDialogs().size());
		AlertDialog dialog = messageDialogs().get(0);
		assertEquals("Service centres close early today", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((Mgov) app).getPrefs().getBoolean("fromNotification", true));
	}

	@Test
	public void eachNotificationOpensWithItsOwnMessage() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		int firstId = ReflectionHelpers.getStaticField(GCMIntentService.class, "notificationId");
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Northern bridge closed tonight for repairs"));
		Backend.waitFor(() -> notifications.getAllNotifications().size() == 1);
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Clinic queue numbers now sent by SMS"));
		Backend.waitFor(() -> notifications.getAllNotifications().size() == 2);
		Notification second = null;
		for (Notification n : notifications.getAllNotifications()) {
			if (n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Clinic")) second = n;
		}
		new CategoryDbHelper(app).copyDatabase();
		HomeAccess.open(shadowOf(second.contentIntent).getSavedIntent());
		assertEquals("Clinic queue numbers now sent by SMS", shadowOf(messageDialogs().get(0)).getMessage().toString());

		// a restarted process counts again from the start; the reused id opens with the new message
		ReflectionHelpers.setStaticField(GCMIntentService.class, "notificationId", firstId);
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Coast road open again"));
		Backend.waitFor(() -> notifications.getNotification(firstId + 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Coast"));
		assertEquals("Coast road open again",
				shadowOf(notifications.getNotification(firstId + 1).contentIntent).getSavedIntent().getStringExtra("message"));
	}

	@Test
	public void aPlainLaunchAfterAPushShowsNoMessage() {
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Hello"));
		Backend.waitFor(() -> notifications.getAllNotifications().size() == 1);
		HomeAccess.launch();
		assertEquals(0, messageDialogs().size());
	}

	@Test
	public void noNotificationWhenSwitchedOff() {
		((Mgov) app).getPrefs().edit().putBoolean("switchStatus", false).commit();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Hello"));
		push(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("registration_id", "after-message"));
		Backend.waitFor(() -> Backend.output.stream().anyMatch(l -> l.contains("reg_id=after-message")));
		assertEquals(0, notifications.getAllNotifications().size());
	}
}
