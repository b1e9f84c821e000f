/*
 * Holds constants and mutable static fields that all parts of the app read and write. These
 * include photo paths, bitmaps, a mode flag, request codes, and the app list that JsonLoadTask
 * fills. The values last only as long as the process and are not synchronized. It also has a check
 * for network connectivity.
 */
package dl.heart.frames.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;

public class AppConstants {

    public static final String tempPhotoName = "temp_photo.jpg";

    public static final String editorKey = "KEY_EDITOR";
    public static final int requestCodeFirst = 11;
    public static final int requestCodeSecond = 12;

    /**
     * Starts at modeOff; the mode constants are 0, 1 and 3.
     */
    public static int currentMode = 0;

    public static final int modeOff = 0;
    public static final int modeOn = 1;
    public static final int modeExtra = 3;

    public static String photoPath = "";
    public static String savedPath = "";
    public static String sharePath = "";

    /**
     * Static bitmap references keep these images alive across activities until they are set to
     * null.
     */
    public static Bitmap photoBitmap = null;
    public static Bitmap frameBitmap = null;

    public static String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";

    // App list loaded from the server
    public static JSONArray appList = null;

    // Internet Connection Detector
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the method then
        // returns false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
