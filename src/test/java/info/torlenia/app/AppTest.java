package info.torlenia.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.torlenia.app.common.AppUtils;
import info.torlenia.app.views.MgovMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fresh app on a connected host with the backend stand-in running; the process-wide state of a
 * previous test is put back. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startBackend() throws Exception {
		Backend.start();
		Backend.network(true);
		MgovMainActivity.currentCity = "";
		AppUtils.latitude = 23.0250;
		AppUtils.longitude = 72.5000;
	}

	@After
	public void stopImageLoader() {
		ImageLoader.getInstance().destroy();
	}
}
