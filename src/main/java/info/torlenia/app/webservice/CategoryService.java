/*
 * Fetches the category list with a plain-string POST, turns the "categories" array into
 * MgovDrawerCategoryModel objects, and writes the parsed list into CategoryDbHelper before
 * returning it. fetchCategories sends the body built by buildRequestKey through
 * HttpHelper.httpPostString and passes the reply to parseCategories. Each parse first clears the
 * text held through setServerMessage on the Mgov application object, then refills it only if the
 * server answers with ws_error or ws_message.
 */
package info.torlenia.app.webservice;

import android.content.Context;
import android.util.Log;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.MgovDrawerCategoryModel;
import info.torlenia.database.CategoryDbHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryService {
    private Context context;

    private HttpHelper client;

    private Mgov app;
    /**
     * Database helper that receives the parsed category list on each successful parse.
     */
    CategoryDbHelper store;

    public CategoryService(Context context) {
        this.context = context;
        this.client = new HttpHelper();
        app = (Mgov) context.getApplicationContext();
        store = new CategoryDbHelper(context);
    }

    /**
     * Returns an empty list and skips the database step when the reply is null or "". This happens
     * after any failed request, because httpPostString returns "".
     */
    private ArrayList parseCategories(String categoryData) {
        app.setServerMessage("");

        ArrayList list = new ArrayList();

        // check for null response
        if (categoryData == null || categoryData.equalsIgnoreCase("")) {
        } else {
            try {
                JSONObject dataResponseObj = new JSONObject(categoryData);
                // A ws_error object is checked before ws_message. Either one puts its ws_text into
                // setServerMessage and yields no categories.
                if (dataResponseObj.has(context.getString(R.string.ws_error))) {

                    JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_error));
                    app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
                } else if (dataResponseObj.has(context.getString(R.string.ws_message))) {

                    JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_message));
                    app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
                } else {
                    JSONArray categoryArray = dataResponseObj.optJSONArray("categories");
                    Log.e("CATEGORY LENGTH : ", "" + categoryArray.length());
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject categoryObj = categoryArray.optJSONObject(i);
                        MgovDrawerCategoryModel category = new MgovDrawerCategoryModel();
                        category.setId((categoryObj.optString("id")));
                        category.setName((categoryObj.optString("name").trim()));
                        Log.e("", category.getName());
                        category.setNameAr((categoryObj.optString("name_ar")));
                        category.setSort((categoryObj.optString("sort")));
                        // Position is the entry's index in the server array, so the third category
                        // gets 2.
                        category.setPosition(i);

                        list.add(category);

                    }
                    Log.e("TOTAL CATEGORYIES ARE : ", "" + categoryArray.length());
                }
                list.trimToSize();

                // Add data in DB store
                store.syncCategories(list);
                Log.e("**** CAT INSERTED", "***CAT INSERTED");
                Log.e("**** generateCategoryFileForSync", "***generateCategoryFileForSync");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Produces "<ws_pk><keyValueSeparator><ws_static_key>" as the raw POST body. It returns "" if
     * a lookup throws.
     */
    private String buildRequestKey() {
        String key = "";
        try {
            key = context.getString(R.string.ws_pk) + AppUtils.keyValueSeparator
                    + context.getString(R.string.ws_static_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Blocks on the network call and, for a successful parse, on the database write.
     */
    public final ArrayList fetchCategories() {
        Log.e("WSCategory class ", "into get category list from server");
        return parseCategories(client.httpPostString(
                context.getString(R.string.ws_category_url),
                buildRequestKey()));
    }

}
