/*
 * Launches the app as the launcher would and checks start-up: the package's launch intent must
 * name MainActivity, and once that activity is built its application must be MyApplication with
 * the ImageLoader singleton already initialised.
 */
package dl.heart.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.heart.frames.activity.MainActivity;
import dl.heart.frames.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMainActivityAfterMyApplicationSetsUpTheImageLoader() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dl.heart.frames");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup takes the activity through create, start and resume, as a real launch would.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
