/*
 * Fetches all apps of one owner and turns them into DrawerItem objects, including comment counts
 * and rating values. fetchOwnerApps sends the body from buildOwnerKey through
 * HttpHelper.httpPostString and passes the reply to parseApps. parseApps first clears the text
 * held through setServerMessage on the Mgov application object, and fills it again only for a
 * ws_error or ws_message reply.
 */
package info.torlenia.app.webservice;

import android.content.Context;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.model.DrawerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OwnerAppsService {

  private Context context;

  private HttpHelper client;

  private Mgov app;

  public OwnerAppsService(Context context) {
    this.context = context;
    this.client = new HttpHelper();
    this.app = (Mgov) context.getApplicationContext();
  }

  /**
   * Produces
   * "<ws_pk><keyValueSeparator><ws_static_key><paramSeparator><ws_owner><keyValueSeparator><ownerID>".
   * ownerID is appended unencoded, so it must already be safe in a form body. It returns "" if a
   * lookup throws.
   */
  private String buildOwnerKey(String ownerID) {
    String key = "";
    try {
      key = context.getString(R.string.ws_pk)
          + AppUtils.keyValueSeparator
          + context.getString(R.string.ws_static_key)
          + AppUtils.paramSeparator
          + context.getString(R.string.ws_owner)
          + AppUtils.keyValueSeparator
          + ownerID;

    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return key;
  }

  /**
   * Returns an empty list for null or "" input. Any exception, including a missing "apps" array,
   * is caught by the outer handler, which returns the items built so far.
   */
  private ArrayList parseApps(String catAppsData) {
    ArrayList list = new ArrayList();

    try {
      app.setServerMessage("");

      // check for null response
      if (catAppsData == null || catAppsData.equalsIgnoreCase("")) {}
      else {
        try {
          JSONObject dataResponseObj = new JSONObject(catAppsData);
          // ws_error is checked before ws_message. Either stores its ws_text via setServerMessage and
          // yields an empty list.
          if (dataResponseObj.has(context.getString(R.string.ws_error))) {
              
              JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_error));
              app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
          }
          else if (dataResponseObj.has(context.getString(R.string.ws_message))) {
              
              JSONObject errorObject = dataResponseObj.getJSONObject(context.getString(R.string.ws_message));
              app.setServerMessage(errorObject.optString(context.getString(R.string.ws_text)));
          }
          else {
              
              JSONArray appsArray = dataResponseObj.optJSONArray("apps");
              for (int i = 0; i < appsArray.length(); i++ ) {                  
                  
                  DrawerItem menuItem = new DrawerItem();
                  JSONObject menuObj = appsArray.getJSONObject(i);
                  // DrawerItem setters do not match the JSON keys. For example, "id" goes to
                  // setName and "ownerID" to setTitleEn. Readers of the list must use this
                  // mapping.
                  menuItem.setName( (menuObj.optString("id").trim()));
                  menuItem.setDescription(menuObj.optString("name").trim());
                  menuItem.setBadge(menuObj.optString("name_ar").trim());
                  menuItem.setImageUrl(menuObj.optString("icon").trim());
                  menuItem.setCategory(menuObj.optString("description").trim());
                  menuItem.setFooter(menuObj.optString("description_ar").trim());
                  menuItem.setTag(menuObj.optString("key_features").trim());
                  menuItem.setExtraInfo(menuObj.optString("key_features_ar").trim());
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
                  // Besides the fields the category parser fills, this one also sets hint, extra
                  // and itemId from "remark", "visibility" and "totalcomments".
                  menuItem.setHint(menuObj.optString("remark").trim());
                  menuItem.setExtra(menuObj.optString("visibility").trim());
                  menuItem.setItemId(menuObj.optInt("totalcomments"));

                  String rates="";
                  // Uses "average" only when it is non-blank and not the text "null", and
                  // otherwise falls back to "0.0". For example, "4.5" gives 4.5f, and "" or "null"
                  // gives 0.0f.
                  if(!menuObj.optString("average").trim().equalsIgnoreCase("") && menuObj.optString("average")!=null && !menuObj.optString("average").trim().equalsIgnoreCase("null"))
                      rates = menuObj.optString("average").trim();
                  else
                      rates="0.0";
                  // A non-numeric average such as "abc" makes parseFloat throw. The outer catch
                  // then ends parsing and returns the items added before this one.
                  menuItem.setWeight(Float.parseFloat(rates));

                  // The total rate count is kept as trimmed text in the menu title.
                  menuItem.setMenuTitle(menuObj.optString("totalrates").trim());

                  list.add(menuItem);
              }
          }
          
          list.trimToSize();
        }
        catch (JSONException ex) {
          ex.printStackTrace();
        }
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return list;
  }

  /**
   * Blocks on the network call. A failed request gives "", which returns an empty list with the
   * server message cleared.
   */
  public final ArrayList fetchOwnerApps(String ownerID) {
      
      String response = client.httpPostString(
      context.getString(R.string.ws_mgov_owner_apps_url),
      buildOwnerKey(ownerID));
      
      return parseApps(response);
  }
}
