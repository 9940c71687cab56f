package info.torlenia.app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import info.torlenia.app.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.network(true);
	}

	@Test
	public void launch() {
		MgovSplashActivity splash = Robolectric.buildActivity(MgovSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MgovMainActivity.class.getName(), next.getComponent().getClassName());
		MgovMainActivity main = Robolectric.buildActivity(MgovMainActivity.class, next).setup().get();
		Backend.waitFor(() -> main.helper != null && main.helper.adapter != null);
		ListView drawer = main.categoryListView;
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) System.out.println("DRAWER " + drawer.getAdapter().getItem(i));
		System.out.println("HOME rows " + main.helper.listView.getAdapter().getCount());
		System.out.println(Backend.output);
	}
}
