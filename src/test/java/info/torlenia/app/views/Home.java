package info.torlenia.app.views;

import android.content.Intent;
import android.os.Looper;

import info.torlenia.app.Backend;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher, as a person does, up to the loaded home screen. */
final class Home {
	static MgovSplashActivity splash;

	static Intent splashToMain() {
		splash = Robolectric.buildActivity(MgovSplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	static MgovMainActivity launch() {
		return open(splashToMain());
	}

	static MgovMainActivity open(Intent intent) {
		MgovMainActivity main = Robolectric.buildActivity(MgovMainActivity.class, intent).setup().get();
		Backend.waitFor(() -> main.helper != null && main.helper.adapter != null && !main.helper.loading);
		return main;
	}
}
