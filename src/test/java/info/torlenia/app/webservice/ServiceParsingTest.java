/*
 * Calls the web-service classes directly against Backend and checks how replies become app lists.
 * Error and message replies give no apps but leave their text in the application's serverMessage
 * field, which is read by reflection. A failed fetch returns nothing, while the category's cache
 * file still holds the last good reply. Apps whose average is missing or null get weight 0.
 */
package info.torlenia.app.webservice;

import info.torlenia.app.AppTest;
import info.torlenia.app.Backend;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.*;

public class ServiceParsingTest extends AppTest {

	private String heldText() {
		return ReflectionHelpers.getField(app, "serverMessage");
	}

	@Test
	public void errorAndMessageRepliesGiveNoAppsAndKeepTheirTextAndAnEmptyReplyGivesNone() {
		AppsByCategoryService service = new AppsByCategoryService(app);
		assertTrue(service.parseApps("{\"error\":{\"text\":\"Invalid key\"}}", "A", "B").isEmpty());
		assertEquals("Invalid key", heldText());
		assertTrue(service.parseApps("{\"message\":{\"text\":\"No apps yet\"}}", "A", "B").isEmpty());
		assertEquals("No apps yet", heldText());
		assertTrue(service.parseApps("", "A", "B").isEmpty());
		assertEquals(1, service.parseApps("{\"apps\":[{\"id\":\"7\",\"name\":\"Seven\"}]}", "A", "B").size());
		// SearchService.parseApps is reached through reflection; a reply without an apps entry
		// gives an empty list.
		ArrayList none = ReflectionHelpers.callInstanceMethod(new SearchService(app), "parseApps",
				ReflectionHelpers.ClassParameter.from(String.class, "{}"));
		assertTrue(none.isEmpty());
	}

	@Test
	public void aFailedFetchKeepsTheCategorysCachedApps() throws Exception {
		// The trailing separator lets the cache path below, cacheDir plus "1.txt", name category
		// 1's file.
		AppUtils.cacheDir = app.getCacheDir() + File.separator;
		AppsByCategoryService service = new AppsByCategoryService(app);
		assertEquals(12, service.fetchAppsByCategory(1, "A", "B").size());
		Backend.stop();
		assertTrue(service.fetchAppsByCategory(1, "A", "B").isEmpty());
		String cached = new String(Files.readAllBytes(new File(AppUtils.cacheDir, "1.txt").toPath()), "UTF-8");
		assertEquals(12, service.parseApps(cached, "A", "B").size());
	}

	@Test
	public void aMissingOrNullAverageCountsAsNought() {
		ArrayList apps = new OwnerAppsService(app).fetchOwnerApps("10");
		assertEquals(12, apps.size());
		for (Object item : apps) {
			// This local shadows the inherited app field for the rest of the loop.
			DrawerItem app = (DrawerItem) item;
			float weight = ReflectionHelpers.getField(app, "weight");
			if (app.getDescription().equals("107") || app.getDescription().equals("112")) {
				assertEquals(0f, weight, 0f);
			} else {
				assertTrue(weight > 0);
			}
		}
	}
}
