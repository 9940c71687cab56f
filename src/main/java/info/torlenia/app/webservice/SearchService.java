/*
 * Searches apps by keyword and turns the matches into DrawerItem objects with comment counts and
 * rating values. searchApps sends the body from buildSearchKey through HttpHelper.httpPostString,
 * logs the raw reply, and passes it to parseApps. parseApps clears the text held through
 * setServerMessage on the Mgov application object before parsing, and sets it again only for a
 * ws_error or ws_message reply.
 */
package info.torlenia.app.webservice;

import android.content.Context;
import android.util.Log;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchService {
    private Context context;
    private HttpHelper client;
    private Mgov app;

    public SearchService(Context context) {
        this.context = context;
        this.client = new HttpHelper();
        this.app = (Mgov) this.context.getApplicationContext();
    }

    /**
     * Produces
     * "<ws_pk><keyValueSeparator><ws_static_key><paramSeparator><ws_search_key><keyValueSeparator><keyword>".
     * The keyword is appended as typed, so characters such as & or = are not escaped. It returns
     * "" if a lookup throws.
     */
    private String buildSearchKey(String keyword) {
        String key = "";

        try {
            key = context.getString(R.string.ws_pk)
                    + AppUtils.keyValueSeparator
                    + context.getString(R.string.ws_static_key)
                    + AppUtils.paramSeparator
                    + context.getString(R.string.ws_search_key)
                    + AppUtils.keyValueSeparator
                    + keyword;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Returns an empty list for null or "" input and for an error or message reply.
     */
    private ArrayList parseApps(String catAppsData) {
        app.setServerMessage("");

        ArrayList list = new ArrayList();

        // check for null response
        if (catAppsData == null || catAppsData.equalsIgnoreCase("")) {
        } else {
            try {
                JSONObject dataResponseObj = new JSONObject(catAppsData);

                // ws_error is checked before ws_message. Either puts its ws_text into setServerMessage
                // and returns no results.
                if (dataResponseObj.has(context.getString(R.string.ws_error))) {

                    JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_error));
                    app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
                } else if (dataResponseObj.has(context.getString(R.string.ws_message))) {

                    JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_message));
                    app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
                } else {

                    // A missing "apps" array makes optJSONArray return null, which gives no apps.
                    JSONArray appsArray = dataResponseObj.optJSONArray("apps");
                    for (int i = 0; appsArray != null && i < appsArray.length(); i++) {
                        DrawerItem menuItem = new DrawerItem();
                        JSONObject menuObj = appsArray.getJSONObject(i);
                        // DrawerItem setters do not match the JSON keys. For example, "id" goes to
                        // setName and "owner_name" to setSubtitle, the same mapping the other app
                        // parsers use.
                        menuItem.setName((menuObj.optString("id").trim()));
                        menuItem.setDescription(menuObj.optString("name").trim());
                        menuItem.setBadge(menuObj.optString("name_ar").trim());
                        menuItem.setImageUrl(menuObj.optString("icon").trim());
                        menuItem.setCategory(menuObj.optString("description").trim());
                        menuItem.setFooter(menuObj.optString("description_ar").trim());
                        menuItem.setLink(menuObj.optString("creation_date").trim());
                        menuItem.setSubtitle(menuObj.optString("owner_name").trim());
                        menuItem.setNote(menuObj.optString("owner_ar").trim());
                        menuItem.setTitleEn(menuObj.optString("ownerID").trim());
                        menuItem.setIcon(menuObj.optString("owner_website").trim());
                        menuItem.setPosition(menuObj.optInt("apple_platform"));
                        menuItem.setIconName(menuObj.optString("apple_link").trim());
                        menuItem.setLevel(menuObj.optInt("android_platform"));
                        menuItem.setUrl(menuObj.optString("android_link").trim());
                        menuItem.setDepth(menuObj.optInt("bb_platform"));
                        menuItem.setColor(menuObj.optString("bb_link").trim());
                        menuItem.setHint(menuObj.optString("remark").trim());
                        menuItem.setExtra(menuObj.optString("visibility").trim());
                        menuItem.setItemId(menuObj.optInt("totalcomments"));

                        // key_features texts are stored untrimmed here.
                        menuItem.setTag(menuObj.optString("key_features"));
                        menuItem.setExtraInfo(menuObj.optString("key_features_ar"));

                        String rates = "";
                        // A non-blank average that is not the text "null" is used as is, and
                        // anything else becomes "0.0". For example, "3.2" gives 3.2f.
                        if (!menuObj.optString("average").trim().equalsIgnoreCase("") && menuObj.optString("average") != null && !menuObj.optString("average").trim().equalsIgnoreCase("null"))
                            rates = menuObj.optString("average").trim();
                        else
                            rates = "0.0";
                        // A non-numeric average such as "abc" throws NumberFormatException. That
                        // exception is not a JSONException, so it passes to the caller of
                        // searchApps.
                        menuItem.setWeight(Float.parseFloat(rates));

                        menuItem.setMenuTitle(menuObj.optString("totalrates").trim());

                        list.add(menuItem);
                    }
                }
                list.trimToSize();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Blocks on the network call. A failed request gives "", which yields an empty list.
     */
    public final ArrayList searchApps(String keyword) {
        String response = client.httpPostString(context.getString(R.string.ws_search_app_url), buildSearchKey(keyword));
        Log.e("***** Search Data ", response);
        return parseApps(response);
    }
}
