/*
 * Checks CategoryDbHelper's category sync and stored searches on a copy of the asset database made
 * before each test. fromServer builds the category list that a sync receives. stored reads each
 * category back as name@priority, in the order getCategoryList returns.
 */
package info.torlenia.database;

import android.app.Application;
import android.database.Cursor;

import info.torlenia.app.model.MgovDrawerCategoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CategoryDbHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private CategoryDbHelper db;

	@Before
	public void copy() {
		db = new CategoryDbHelper(app);
		db.copyDatabase();
	}

	private static ArrayList fromServer(String... names) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			MgovDrawerCategoryModel category = new MgovDrawerCategoryModel();
			// The id is the name's first letter, so the names in one call must start with
			// different letters.
			category.setId(names[i].substring(0, 1));
			category.setName(names[i]);
			category.setNameAr(names[i]);
			category.setPosition(i);
			list.add(category);
		}
		return list;
	}

	private List<String> stored() {
		List<String> names = new ArrayList<>();
		for (Object category : db.getCategoryList()) {
			MgovDrawerCategoryModel model = (MgovDrawerCategoryModel) category;
			names.add(model.getName() + "@" + model.getPriority());
		}
		return names;
	}

	@Test
	public void syncKeepsTheServersFirstOrderThenAppendsNewDropsGoneAndClosesGaps() {
		assertFalse(db.hasCategories());
		db.syncCategories(fromServer("C North", "A South", "B East"));
		assertTrue(db.hasCategories());
		assertEquals(Arrays.asList("C North@0", "A South@1", "B East@2"), stored());

		// the person's order stays; a new category goes last, a gone one leaves no gap
		db.updateCategoryPriority("B", 0);
		db.updateCategoryPriority("C", 1);
		db.updateCategoryPriority("A", 2);
		db.syncCategories(fromServer("A South", "D West", "B East"));
		// Traced: C is gone, so B stays at 0 and A moves from 2 to 1; D is new and goes last at 2.
		assertEquals(Arrays.asList("B East@0", "A South@1", "D West@2"), stored());

		// two gone at once still leave no gap
		db.syncCategories(fromServer("B East", "E North"));
		// A and D go, B keeps 0 and the new E takes 1.
		assertEquals(Arrays.asList("B East@0", "E North@1"), stored());
	}

	@Test
	public void searchValuesAreDistinctPrefixMatchedAndCleared() {
		for (String word : new String[] {"police", "police", "post", "tram"}) db.insertSearchValue(word);
		Cursor all = db.getSearchValues("");
		// Four inserts with police twice give three values.
		assertEquals(3, all.getCount());
		Cursor po = db.getSearchValues("po");
		List<String> values = new ArrayList<>();
		while (po.moveToNext()) values.add(po.getString(po.getColumnIndex("search_value")));
		// The prefix po matches police and post but not tram.
		assertEquals(Arrays.asList("police", "post"), values);
		db.clearSearchValues();
		assertEquals(0, db.getSearchValues("").getCount());
	}
}
