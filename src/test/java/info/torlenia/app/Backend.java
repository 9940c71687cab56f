package info.torlenia.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once for the test run, keeps its output, and waits on the app. */
public final class Backend {
	public static final List<String> output = new CopyOnWriteArrayList<>();
	private static Process process;

	public static synchronized void start() throws Exception {
		if (process != null) return;
		process = new ProcessBuilder("python3", new File("stubs/backend/server.py").getAbsolutePath(), "8765",
				new File("target/backend-tls").getAbsolutePath()).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		String line = reader.readLine();
		if (line == null || !line.startsWith("READY")) fail("backend stand-in did not start: " + line);
		trust(line.split(" ", 3)[2]);
		Thread pump = new Thread(() -> {
			try {
				for (String l; (l = reader.readLine()) != null; ) output.add(l);
			} catch (Exception ignored) {
			}
		});
		pump.setDaemon(true);
		pump.start();
	}

	/** Trusts the stand-in's own certificate, as a device trusts the real geocoder's. */
	private static void trust(String certificate) throws Exception {
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		store.load(null, null);
		try (FileInputStream in = new FileInputStream(certificate)) {
			store.setCertificateEntry("backend", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trust.getTrustManagers(), null);
		SSLContext.setDefault(context);
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}

	/** Stops the stand-in, as a lost connection does; the next test starts it again. */
	public static synchronized void stop() throws Exception {
		process.destroy();
		process.waitFor();
		process = null;
	}

	/** The host's networks, named as on a device, all connected or none. */
	public static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(info).setConnectionStatus(connected);
		}
	}

	/** Runs the main looper until the condition holds, while background tasks work. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
