/*
 * Fetches an app list and an image list in the background. The constructor decodes both URLs, by
 * passing native-returned strings through Vector2.decodeBase64, and chooses which lists to fetch
 * from its state argument. doInBackground stores a successful app list in AppConstants.appList and
 * starts preloading each icon through the shared ImageLoader. It saves a successful image list as
 * a JSON string in default SharedPreferences. Afterwards, onPostExecute passes null to
 * onDataLoaded, which subclasses override to react on the UI thread.
 */
package dl.heart.frames.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.heart.frames.math.Vector2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task for loading app list and image list from server
 */
public class JsonLoadTask extends AsyncTask<String, Void, String> {

    static {
        // Loading the library when the class initializes makes the native methods usable. A
        // missing library fails the class initialization with UnsatisfiedLinkError.
        System.loadLibrary("uydsftuisduif");
    }

    JsonRequester requester = new JsonRequester();
    ImageLoader imageLoader;
    SharedPreferences preferences;

    /**
     * Both URLs are static, so each new task overwrites them for all instances.
     */
    private static String imageListUrl;
    private static String appListUrl;

    private boolean fetchApps;
    private boolean fetchImages;

    public JsonLoadTask(Activity activity, int state) {
        imageListUrl = Vector2.decodeBase64(bcuihjzbldfskj());
        appListUrl = Vector2.decodeBase64(ldjnivbweofboasdl());

        // State 1 fetches only images, and state 2 fetches both lists. Any other value leaves both
        // flags false, so doInBackground does nothing.
        if (state == 1) {
            fetchApps = false;
            fetchImages = true;
        } else if (state == 2) {
            fetchApps = true;
            fetchImages = true;
        }

        imageLoader = ImageLoader.getInstance();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        if (fetchApps) {
            String apps = requester.request(appListUrl, 1);
            JSONObject appsJson = null;
            try {
                appsJson = new JSONObject(apps);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // If parsing failed, appsJson is still null and the NullPointerException
                // caught below skips the app list.
                if (appsJson.getInt("success") == 1) {
                    // The list replaces AppConstants.appList only when "success" equals 1;
                    // otherwise the old value stays.
                    AppConstants.appList = appsJson.getJSONArray("app_list");

                    for (int i = 0; i < AppConstants.appList.length(); i++) {
                        JSONObject jsonobject = AppConstants.appList.getJSONObject(i);

                        String icon = jsonobject.getString("icon_url");
                        // The icon is loaded into the ImageLoader caches; the listener ignores the
                        // result.
                        imageLoader.loadImage(icon, new ImageLoadListener(this));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (fetchImages) {
            String strJson = requester.request(imageListUrl, 1);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(strJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // As with the app list, an unparsed response leaves jsonObject null, and the
                // NullPointerException is caught below.
                if (jsonObject.getInt("success") == 1) {
                    SharedPreferences.Editor editor = preferences.edit();
                    JSONArray jsonArray = jsonObject.getJSONArray("img_list");
                    editor.putString("Q_ARRAY_SET", jsonArray.toString());
                    // commit writes synchronously, which is acceptable on this background thread.
                    editor.commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Returning null means onDataLoaded always receives null.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        onDataLoaded(s);
    }

    /**
     * An empty hook that runs on the main thread after both fetches.
     */
    protected void onDataLoaded(String param) {
        // left blank
    }

    public static native String bcuihjzbldfskj();

    public static native String ldjnivbweofboasdl();

}
