/*
 * Runs JsonLoadTask against the local ListServer and checks what it keeps: the app list in
 * AppConstants.appList, and the frame list as JSON text under Q_ARRAY_SET in the default shared
 * preferences. Each test starts with the default server up and appList cleared. The failure test
 * swaps in a stopped or empty server to show that bad answers leave earlier values in place.
 */
package dl.heart.frames.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import listserver.ListServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonLoadTaskTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    String base;
    Activity activity;
    SharedPreferences preferences;

    @Before
    public void start() {
        base = ListServer.startDefault();
        activity = Robolectric.buildActivity(Activity.class).get();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // appList is static, so without this one test's result would carry into the next.
        AppConstants.appList = null;
    }

    @After
    public void restore() {
        // Brings the default server back if a test stopped it.
        ListServer.startDefault();
    }

    /** Fetches both lists (state 2), as the main screen does. */
    void fetch() throws Exception {
        JsonLoadTask task = new JsonLoadTask(activity, 2);
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        // Runs what the finished task posted to the main looper before the test reads its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successStoresBothLists() throws Exception {
        fetch();
        assertEquals(3, AppConstants.appList.length());
        assertEquals("dl.heart.frames", AppConstants.appList.getJSONObject(0).getString("p_name"));
        JSONArray frames = new JSONArray(preferences.getString("Q_ARRAY_SET", null));
        assertEquals(3, frames.length());
        // ListServer lists PNG names sorted, so frame1.png comes first.
        assertEquals(base + "/frames/frame1.png", frames.getJSONObject(0).getString("img_url"));
    }

    @Test
    public void failedFetchKeepsPreviousLists() throws Exception {
        JSONArray apps = new JSONArray();
        AppConstants.appList = apps;
        preferences.edit().putString("Q_ARRAY_SET", "[]").commit();

        // Server down: the request gives "", which is no JSON.
        ListServer.stopDefault();
        fetch();
        // The field must still hold this very array object.
        assertSame(apps, AppConstants.appList);
        assertEquals("[]", preferences.getString("Q_ARRAY_SET", null));

        // A server with nothing to list answers {"success":0}.
        HttpServer empty = ListServer.start(data.getRoot().toPath(), URI.create(base).getPort());
        try {
            fetch();
            assertSame(apps, AppConstants.appList);
            assertEquals("[]", preferences.getString("Q_ARRAY_SET", null));

            // An app data file cut short is served as bad JSON.
            Files.write(data.newFile("apps.json").toPath(), "[{\"app_name\":".getBytes("UTF-8"));
            fetch();
            assertSame(apps, AppConstants.appList);
        } finally {
            // Frees the port so that @After can start the default server on it again.
            empty.stop(0);
        }
    }
}
