package info.torlenia.app.views;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import info.torlenia.app.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
		return start(intent).get();
	}

	static ActivityController<MgovMainActivity> start(Intent intent) {
		ActivityController<MgovMainActivity> screen = Robolectric.buildActivity(MgovMainActivity.class, intent).setup();
		MgovMainActivity main = screen.get();
		Backend.waitFor(() -> main.mainFragment != null && main.mainFragment.adapter != null && !main.mainFragment.loading);
		return screen;
	}

	/** The fragment of that type that the screen shows. */
	static <T extends Fragment> T shown(MgovMainActivity main, Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) return type.cast(f);
		}
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}
}
