/*
 * Fetches the apps of one category from the server, keeps the raw reply as a cache file for that
 * category, and turns the reply into a list of DrawerItem objects. fetchAppsByCategory builds a
 * form body with buildParams, posts it through HttpHelper.httpPostForm, writes any non-empty reply
 * to AppUtils.cacheDir, and passes the same text to parseApps. parseApps is public and accepts any
 * reply text, not only text from the network call. Server error or message text goes to the Mgov
 * application object through setServerMessage instead of being returned.
 */
package info.torlenia.app.webservice;

import android.content.Context;
import android.util.Log;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppsByCategoryService {
    private HttpHelper client;
    private Context context;
    /**
     * nameEn, nameAr and response are overwritten by each fetchAppsByCategory call, so they hold
     * only the latest call's values.
     */
    private String nameEn = "";
    private String nameAr = "";
    private Mgov app;
    private String response = "";
    String tag = this.getClass().getSimpleName();

    public AppsByCategoryService(Context context) {
        this.context = context;
        this.client = new HttpHelper();
        this.app = (Mgov) this.context.getApplicationContext();
    }

    /**
     * Builds two form pairs: the static key under the ws_pk name, and the category ID as decimal
     * text under the ws_category name. For example, 7 gives "7". If any resource lookup throws, it
     * returns null instead of a partial list.
     */
    private ArrayList buildParams(int categoryId) {
        ArrayList nameValuePairs = null;
        try {
            nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair(context.getString(R.string.ws_pk), context.getString(R.string.ws_static_key)));
            nameValuePairs.add(new BasicNameValuePair(context.getString(R.string.ws_category), categoryId + ""));

        } catch (Exception e) {
            e.printStackTrace();
            nameValuePairs = null;
        }
        return nameValuePairs;
    }

    /**
     * Blocks until the POST finishes. httpPostForm returns "" when it handles a failure, so a
     * failed request leaves the cache untouched and yields an empty list.
     */
    public final ArrayList fetchAppsByCategory(int categoryID, String catNameEn, String catNameAr) {
        this.nameEn = catNameEn;
        this.nameAr = catNameAr;
        response = client.httpPostForm(
                context.getString(R.string.ws_apps_by_category),
                buildParams(categoryID));
        String myData = response;
        // cache the raw response per category; a failed request ("") keeps the cached file
        if (!myData.isEmpty()) {
            try {
                // The file is named by category ID, e.g. 12 gives "12" + AppUtils.fileExtension
                // inside AppUtils.cacheDir. It is replaced by each reply.
                File myFile = new File(AppUtils.cacheDir,categoryID+AppUtils.fileExtension);
                // Removes the old file so the new reply is written into an empty file.
                if(myFile.exists()){
                    myFile.delete();
                }
                // Write errors are only logged. Parsing still runs on the in-memory reply, so a
                // failed cache write does not change the returned list.
                FileWriter fOut = new FileWriter(myFile);
                fOut.append(myData);
                fOut.flush();
                fOut.close();
                Log.e("Cache Category","Category Cache saved");
            } catch (FileNotFoundException e) {
                Log.e("Cache Category",e.toString());
            } catch (Exception e) {
                Log.e("Cache Category",e.toString());
            }
        }
        // Parses the reply held in memory, not the file that was just written.
        return parseApps(response, catNameEn, catNameAr);
    }


    /**
     * Returns an empty list for null or "" input. Each element of the "apps" array becomes one
     * DrawerItem, and the English and Arabic category names are copied into the label and key of
     * every item.
     */
    public final ArrayList parseApps(String catAppsData, String catNameEn, String catNameAr) {
        ArrayList list = new ArrayList();

        // check for null response
        if (catAppsData == null || catAppsData.equalsIgnoreCase("")) {
        } else {
            try {
                JSONObject dataResponseObj = new JSONObject(catAppsData);
                // ws_error is checked before ws_message, and either stores its text via
                // setServerMessage with an empty list. Nothing clears that text first in this method.
                if (dataResponseObj.has(context.getString(R.string.ws_error))) {

                    JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_error));
                    app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
                } else if (dataResponseObj.has(context.getString(R.string.ws_message))) {

                    JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_message));
                    app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
                } else {

                    // If "apps" is absent, optJSONArray gives null and the length call throws. The
                    // catch below then returns the list as it stands, which is empty.
                    JSONArray appsArray = dataResponseObj.optJSONArray("apps");
                    for (int i = 0; i < appsArray.length(); i++) {
                        DrawerItem menuItem = new DrawerItem();
                        JSONObject menuObj = appsArray.getJSONObject(i);
                        // JSON keys go into DrawerItem setters whose names differ from the keys.
                        // For example, "id" goes to setName, "name" to setDescription and "icon"
                        // to setImageUrl. Code that reads these items must use the same mapping.
                        menuItem.setName((menuObj.optString("id").trim()));
                        menuItem.setDescription(menuObj.optString("name").trim());
                        menuItem.setBadge(menuObj.optString("name_ar").trim());
                        menuItem.setImageUrl(menuObj.optString("icon").trim());
                        menuItem.setCategory(menuObj.optString("description").trim());
                        menuItem.setFooter(menuObj.optString("description_ar").trim());
                        menuItem.setLink(menuObj.optString("creation_date").trim());
                        menuItem.setLabel(catNameEn);
                        menuItem.setKey(catNameAr);

                        menuItem.setSubtitle(menuObj.optString("owner_name").trim());
                        menuItem.setNote(menuObj.optString("owner_ar").trim());
                        menuItem.setTitleEn(menuObj.optString("ownerID").trim());
                        menuItem.setIcon(menuObj.optString("owner_website").trim());
                        // optInt gives 0 when a platform key is missing or not numeric.
                        menuItem.setPosition(menuObj.optInt("apple_platform"));
                        menuItem.setIconName(menuObj.optString("apple_link").trim());
                        menuItem.setLevel(menuObj.optInt("android_platform"));
                        menuItem.setUrl(menuObj.optString("android_link").trim());
                        menuItem.setDepth(menuObj.optInt("bb_platform"));
                        menuItem.setColor(menuObj.optString("bb_link").trim());

                        // The key_features texts are stored untrimmed, unlike the other string
                        // fields.
                        menuItem.setTag(menuObj.optString("key_features"));
                        menuItem.setExtraInfo(menuObj.optString("key_features_ar"));


                        list.add(menuItem);
                    }
                }
                // Reached only when the whole reply parses without an exception.
                list.trimToSize();
            } catch (JSONException e) {
                // An exception stops the loop. Items already added are still returned.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
