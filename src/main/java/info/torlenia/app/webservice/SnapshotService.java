/*
 * Fetches the screenshots of one app and returns them as a list of full image URLs. fetchSnapshots
 * sends the body from buildRequestKey through HttpHelper.httpPostString. parseSnapshots then
 * prefixes each "image" value in the "snapshots" array with the ws_mgov_apps_snapshot_url_image
 * string.
 */
package info.torlenia.app.webservice;

import android.content.Context;
import android.util.Log;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SnapshotService {
    private Context context;

    private HttpHelper client;

    private Mgov app;

    public SnapshotService(Context context) {
        this.context = context;

        this.client = new HttpHelper();
        this.app = (Mgov) context.getApplicationContext();
    }

    /**
     * Blank or whitespace-only input returns an empty list without clearing the server message,
     * because the clear happens only inside this check.
     */
    private ArrayList parseSnapshots(String snapshotData) {
        ArrayList list = new ArrayList();

        // check for null response
        if (snapshotData != null && snapshotData.trim().length() > 0) {
            try {
                // Clears the text held through setServerMessage at the start of each parse.
                app.setServerMessage("");
                if (snapshotData == null || snapshotData.equalsIgnoreCase("")) {
                } else {
                    JSONObject dataResponseObj = new JSONObject(snapshotData);
                    JSONArray menuArray = dataResponseObj.optJSONArray("snapshots");
                    for (int i = 0; i < menuArray.length(); i++) {
                        JSONObject menuObj = menuArray.getJSONObject(i);
                        // Entries without an "image" key are skipped. An entry with image "a.png"
                        // becomes the URL prefix followed by "a.png".
                        if (menuObj.has("image")) {

                            String snapshotURL = context.getString(R.string.ws_mgov_apps_snapshot_url_image) + menuObj.optString("image");
                            list.add(snapshotURL);
                        }

                    }
                    list.trimToSize();
                }
            } catch (Exception ex) {
                // Any exception, including a missing "snapshots" array, returns the URLs collected
                // so far.
                ex.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Produces
     * "<ws_pk><keyValueSeparator><ws_static_key><paramSeparator><ws_app_id><keyValueSeparator><appID>".
     * For example, appID 42 ends the body with "42". It returns "" if a lookup throws.
     */
    private String buildRequestKey(int appID) {
        String key = "";
        try {
            key = context.getString(R.string.ws_pk)
                    + AppUtils.keyValueSeparator
                    + context.getString(R.string.ws_static_key)
                    + AppUtils.paramSeparator
                    + context.getString(R.string.ws_app_id)
                    + AppUtils.keyValueSeparator + appID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public final ArrayList fetchSnapshots(int appID) {
        String response = client.httpPostString(
                context.getString(R.string.ws_mgov_apps_snapshot_url),
                buildRequestKey(appID));
        Log.e("SCREEN SHOT RESPONCE ", response);
        return parseSnapshots(response);
    }
}
