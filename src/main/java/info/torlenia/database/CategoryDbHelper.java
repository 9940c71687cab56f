/*
 * Keeps a local SQLite file of drawer categories and past search values, which copyDatabase copies
 * from an app asset when no file exists yet. Each public method opens its own read-write handle on
 * that file by path through openDatabase, stores it in the shared database field, works through it
 * and closes it in a finally block. The private helpers query whatever handle the calling public
 * method has opened. openDatabase opens an existing file only, so copyDatabase has to place the
 * file before other calls can work. syncCategories merges a server category list into the stored
 * table, appending new categories at the end and closing the gap in priority numbers left by each
 * removed one.
 */
package info.torlenia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import info.torlenia.app.R;
import info.torlenia.app.model.MgovDrawerCategoryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CategoryDbHelper extends SQLiteOpenHelper {
    /**
     * Used for the database name, the table names from resources, the database path and the asset
     * that copyDatabase reads.
     */
    private Context context;
    /**
     * Handle shared by all methods, replaced by each openDatabase call; the private helpers rely
     * on the calling public method having opened it.
     */
    private SQLiteDatabase database;
    /**
     * Row id from the last insertSearchValue call, or -1 when that insert failed.
     */
    private long lastInsertId = 0;

    public CategoryDbHelper(Context context) {
        // Version 1 is passed and onCreate and onUpgrade do nothing, so every table comes from the
        // copied asset file.
        super(context, context.getResources().getString(R.string.db_name), null, 1);
        this.context = context;
    }

    // Categories whose priority is greater than the given one, in ascending priority order
    private ArrayList getCategoriesAfterPriority(int priority) {
        ArrayList<MgovDrawerCategoryModel> categoryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The int is concatenated into the selection, so priority 2 yields "priority > 2" and
            // returns the rows with priorities 3, 4 and so on, lowest first.
            cursor = database.query(context.getString(R.string.CATEGORY_TABLE),
                    new String[]{"*"}, "priority > " + priority, null,
                    null, null, "priority ASC");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // The cursor is advanced once per row counted by getCount, so each row is read
                    // exactly once.
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        MgovDrawerCategoryModel model = new MgovDrawerCategoryModel();
                        model.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
                        model.setName(cursor.getString(cursor.getColumnIndex("name")));
                        model.setNameAr(cursor.getString(cursor.getColumnIndex("name_ar")));
                        model.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                        categoryList.add(model);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            // On an exception the rows read before it are still returned, so the list may be
            // partial.
            Log.e("error in dbhelper at getcategorylist", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        categoryList.trimToSize();
        return categoryList;
    }

    /**
     * Matches server_id through a bound argument; any exception returns false, which
     * syncCategories treats as a category to insert.
     */
    private boolean categoryExists(String catId) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            cursor = database.query(context.getString(R.string.CATEGORY_TABLE), new String[]{"*"}, "server_id = ?",
                    new String[]{catId}, null, null, null);
            if (cursor.getCount() > 0) {
                Log.d(CategoryDbHelper.class.getSimpleName(), "Category Exists in Category Table");
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            Log.e(CategoryDbHelper.class.getSimpleName(), e.toString());
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Checks only that a file exists at the database path, not that it holds the expected tables.
     */
    private boolean databaseExists() {
        boolean isDbAvailable = false;
        try {
            String filepath = context.getDatabasePath(context.getString(R.string.db_name)).getPath();
            File file = new File(filepath);
            if (file.exists()) {
                Log.e("checkDataBase()", "Database is availalbe");
                isDbAvailable = true;
            } else {
                Log.e("checkDataBase()", "Database is not availalbe");
            }
        } catch (Exception e) {
            Log.e("error in dbhelper", e.toString());
        }
        return isDbAvailable;
    }

    /**
     * A failed open is only logged, so the database field keeps whatever handle it held before.
     */
    private void openDatabase() {
        try {
            String filepath = context.getDatabasePath(context.getString(R.string.db_name)).getPath();
            database = SQLiteDatabase.openDatabase(filepath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            Log.e("error in dbhelper at open database", e.toString());
        }
    }

    private int getCategoryCount() {
        // Counts by fetching every row; there is no catch here, so exceptions reach the caller,
        // whose own catch handles them in syncCategories.
        Cursor cursor = database.query(context.getString(R.string.CATEGORY_TABLE),
                new String[]{"*"}, null, null, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }
        return 0;
    }

    /**
     * No ORDER BY is given, so the rows come in whatever order SQLite returns; syncCategories uses
     * this list only as a set to strike entries from.
     */
    private ArrayList getAllCategories() {
        Log.e("getCategoryNormal", "getCategoryNormal");
        ArrayList<MgovDrawerCategoryModel> categoryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(context.getString(R.string.CATEGORY_TABLE),
                    new String[]{"*"}, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        MgovDrawerCategoryModel model = new MgovDrawerCategoryModel();
                        model.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
                        model.setName(cursor.getString(cursor.getColumnIndex("name")));
                        model.setNameAr(cursor.getString(cursor.getColumnIndex("name_ar")));
                        model.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                        Log.e("NORMAL CATEGORY ID", model.getServerId());
                        Log.e("NORMAL CATEGORY NAME", model.getName());
                        categoryList.add(model);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("error in dbhelper at getcategorylist", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        categoryList.trimToSize();
        return categoryList;
    }

    // SEARCH TABLE FUNCTIONS
    public final long insertSearchValue(String searchVal) {
        // The handle is opened on every call and released in the finally block through close,
        // which also closes the helper's own connection.
        openDatabase();
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("search_value", searchVal);
            // A failed insert returns -1, whether or not it throws.
            lastInsertId = database.insert(context.getString(R.string.SEARCH_TABLE), null, initialValues);
        } catch (Exception e) {
            Log.e("error in dbhelper at insertSearchedValueInDb", e.toString());
            lastInsertId = -1;
        } finally {
            close();
            SQLiteDatabase.releaseMemory();
        }
        return lastInsertId;
    }

    public final void clearSearchValues() {
        try {
            openDatabase();
            // A null where clause deletes every row of the search table.
            database.delete(context.getString(R.string.SEARCH_TABLE), null, null);
        } catch (Exception e) {
            Log.e("error in dbhelper at deleteSearchedValueInDb", e.toString());
        } finally {
            close();
            SQLiteDatabase.releaseMemory();
        }
    }

    public final Cursor getSearchValues(String keyword) {
        Cursor cursor = null;
        openDatabase();
        try {
            String sql;
            String[] args;
            // An empty or null keyword returns every distinct stored value; otherwise it is a
            // prefix match, so "tax" becomes the pattern "tax%". Every row gets the same _id value
            // 1.
            if (TextUtils.isEmpty(keyword)) {
                sql = "SELECT DISTINCT search_value, 1 _id from tblSearch";
                args = null;
            } else {
                sql = "SELECT DISTINCT search_value, 1 _id from tblSearch WHERE search_value LIKE ?";
                args = new String[]{keyword + "%"};
            }
            cursor = database.rawQuery(sql, args);
            Log.e("Cursor size", cursor.getCount() + "");
        } catch (Exception e) {
            Log.e(CategoryDbHelper.class.getSimpleName(), e.toString());
        } finally {
            close();
        }
        return cursor;
    }

    public final void copyDatabase() {
        // Copies only when no file exists at the database path, so an existing database is never
        // overwritten by the asset.
        if (!databaseExists()) {
            // Opening through the helper creates the databases directory and an empty file, so the
            // FileOutputStream below has a path to write to; the copy then overwrites that file.
            this.getReadableDatabase();
            String dbPath = context.getDatabasePath(context.getString(R.string.db_name)).getPath();
            try (InputStream myInput = context.getAssets().open(context.getString(R.string.db_name));
                 OutputStream myOutput = new FileOutputStream(dbPath)) {
                // The asset is copied in 1024-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
            } catch (Exception e) {
                Log.e("error in dbhelper", e.toString());
                // A partial file is removed, so the next call copies the asset again.
                new File(dbPath).delete();
            } finally {
                // Closes the connection that getReadableDatabase opened above.
                close();
            }
        }
    }

    /**
     * Sets the priority of rows with the given server_id only; other priorities are not shifted,
     * and an unknown id updates no rows without raising an error.
     */
    public final void updateCategoryPriority(String id, int priority) {
        openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("priority", priority);
            database.update(context.getString(R.string.CATEGORY_TABLE), values, "server_id = ?", new String[]{id});
            Log.e("UPDATE", "From value=Priority : " + priority + " server_id=catId : " + id);
        } catch (Exception e) {
            Log.e("error in dbhelper at updateCategory", e.toString());
        } finally {
            close();
            SQLiteDatabase.releaseMemory();
        }
        Log.e("****UPDATE CALLED", "UPDATE CALLED");
    }

    // Adds new categories at the end, removes the ones no longer present and shifts the priorities after them
    public final void syncCategories(ArrayList categoryArrayList) {
        openDatabase();
        try {
            ArrayList<MgovDrawerCategoryModel> tempList = getAllCategories();
            // An empty table means a first sync, handled by the else branch, which stores the
            // incoming priorities unchanged.
            if (tempList.size() > 0) {
                // One ContentValues is reused for every incoming category; priority is put only on
                // the insert path, the only place that reads it.
                ContentValues initialValues = new ContentValues();
                for (int i = 0; i < categoryArrayList.size(); i++) {
                    initialValues.put("server_id", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getServerId());
                    initialValues.put("name", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getName());
                    initialValues.put("name_ar", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getNameAr());
                    if (categoryExists(((MgovDrawerCategoryModel) categoryArrayList.get(i)).getServerId())) {
                        // Strikes the matching stored category from tempList, comparing server ids
                        // without regard to case, so only stored categories missing from the
                        // incoming list remain.
                        for (int j = 0; j < tempList.size(); j++) {
                            if (((MgovDrawerCategoryModel) tempList.get(j)).getServerId().equalsIgnoreCase(((MgovDrawerCategoryModel) categoryArrayList.get(i)).getServerId())) {
                                tempList.remove(j);
                                break;
                            }
                        }
                    } else {
                        // The new category's priority is the row count read before its insert:
                        // with five rows at priorities 0 to 4 it gets 5, and a second new category
                        // in the same call gets 6.
                        initialValues.put("priority", getCategoryCount());
                        long rowId = database.insert(context.getString(R.string.CATEGORY_TABLE), null, initialValues);
                        if (rowId >= 0) {
                            Log.d("New Category Added", "New Category Added and Priority = " + getCategoryCount());
                        }
                    }
                }
                // At this point tempList holds only stored categories whose server id never
                // appeared in the incoming list. Each one is removed below, highest priority first,
                // so no removal shifts the stored priority of a category still to be removed.
                tempList.sort((first, second) -> second.getPriority() - first.getPriority());
                ArrayList<MgovDrawerCategoryModel> tempPriorityList = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    tempPriorityList.clear();
                    // The rows after the category being removed are read fresh from the table on
                    // each pass, so they already reflect the shifts made by earlier removals.
                    ArrayList middleList = getCategoriesAfterPriority(((MgovDrawerCategoryModel) tempList.get(i)).getPriority());
                    tempPriorityList.addAll(middleList);
                    final String catId = ((MgovDrawerCategoryModel) tempList.get(i)).getServerId();
                    try {
                        // delete returns the number of rows removed, not a row id.
                        final long rowId = database.delete(context.getString(R.string.CATEGORY_TABLE), "server_id = ?", new String[]{catId});
                        if (rowId > 0) {
                            Log.e("row deleted from category table with category Id = ", catId);
                        }
                    } catch (Exception e) {
                        Log.e("error in dbhelper at deleteCategoryFromDb", e.toString());
                    }
                    // Each later category moves down by one. With priorities 0 to 4 and categories
                    // 3 and 1 removed, removing 3 turns 4 into 3, then removing 1 turns 2 and 3
                    // into 1 and 2, leaving 0, 1 and 2.
                    for (int j = 0; j < tempPriorityList.size(); j++) {
                        final String id1 = ((MgovDrawerCategoryModel) tempPriorityList.get(j)).getServerId();
                        final int priority = ((MgovDrawerCategoryModel) tempPriorityList.get(j)).getPriority() - 1;
                        try {
                            ContentValues values = new ContentValues();
                            values.put("priority", priority);
                            database.update(context.getString(R.string.CATEGORY_TABLE), values, "server_id = ?", new String[]{id1});
                            Log.v("UPDATE", "From value=Priority : " + priority + " server_id=catId : " + id1);
                        } catch (Exception e) {
                            Log.e("error in dbhelper at updateCategory", e.toString());
                        }
                        Log.e("****UPDATE ONLY", "***UPDATE ONLY");
                    }
                }
            } else {
                // Inserts every incoming category with the priority it already carries.
                ContentValues initialValues = new ContentValues();
                for (int i = 0; i < categoryArrayList.size(); i++) {
                    initialValues.put("server_id", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getServerId());
                    initialValues.put("name", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getName());
                    initialValues.put("name_ar", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getNameAr());
                    initialValues.put("priority", ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getPriority());
                    final long rowId = database.insert(context.getString(R.string.CATEGORY_TABLE), null, initialValues);
                    if (rowId >= 0) {
                        Log.d("Category Added", "Category Added and Priority = " + ((MgovDrawerCategoryModel) categoryArrayList.get(i)).getPriority());
                    }
                }
            }
        } catch (Exception e) {
            // There is no transaction, so an exception stops the remaining steps while inserts,
            // deletes and updates already made stay in the table.
            Log.e("error in dbhelper at insertCategory", e.toString());
        } finally {
            close();
            SQLiteDatabase.releaseMemory();
        }
    }

    /**
     * Returns true when the category table has at least one row; the flag starts true, so an
     * exception caught below also yields true.
     */
    public final boolean hasCategories() {
        boolean flag = true;
        Cursor cursor = null;
        try {
            openDatabase();
            String countQuery = "SELECT  * FROM " + context.getString(R.string.CATEGORY_TABLE);
            cursor = database.rawQuery(countQuery, null);
            flag = cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes only the handle opened above, not the helper's own connection.
            database.close();
            database.releaseMemory();
        }
        return flag;
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /**
     * Returns the categories in ascending priority order, the numbering that syncCategories and
     * updateCategoryPriority write.
     */
    public final ArrayList getCategoryList() {
        Log.e("getCategoryList", "getCategoryList");
        ArrayList<MgovDrawerCategoryModel> categoryList = new ArrayList<>();
        openDatabase();
        MgovDrawerCategoryModel model;
        Cursor cursor = null;
        try {
            cursor = database.query(context.getString(R.string.CATEGORY_TABLE),
                    new String[]{"*"}, null, null, null, null, "priority ASC");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    Log.e("CURSOR COUNT", cursor.getCount() + "");
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        model = new MgovDrawerCategoryModel();
                        model.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
                        model.setName(cursor.getString(cursor.getColumnIndex("name")));
                        Log.e("CAT ID", cursor.getString(cursor.getColumnIndex("server_id")));
                        Log.e("CAT NAME", cursor.getString(cursor.getColumnIndex("name")));
                        model.setNameAr(cursor.getString(cursor.getColumnIndex("name_ar")));
                        model.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                        categoryList.add(model);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("error in dbhelper at getcategorylist", ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
            database.releaseMemory();
        }
        categoryList.trimToSize();
        return categoryList;
    }

    /**
     * Left empty, since the tables come from the asset copied by copyDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty; with version 1 passed to the constructor, no upgrade step is run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
