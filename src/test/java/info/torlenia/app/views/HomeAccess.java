package info.torlenia.app.views;

/** Lets tests of other packages start the app from its launcher. */
public final class HomeAccess {
	public static MgovMainActivity launch() {
		return Home.launch();
	}

	public static MgovMainActivity open(android.content.Intent intent) {
		return Home.open(intent);
	}
}
