/*
 * Tests the share screen. Before each test a 30x20 JPEG is written to the files folder and
 * AppConstants.sharePath is pointed at it; unresolved intents are made to throw, a chooser handler
 * is registered and ShareActivity is built. install registers a fake activity with an intent
 * filter, onScreen renders the window and samples one pixel, and finishTasks drains the async
 * share work. The tests check what the screen shows, sharing to a registered and to a missing
 * package, the chooser, back, and the strings shareToPackage returns.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

import java.io.*;
import java.util.concurrent.CountDownLatch;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    ShareActivity share;
    Uri image;

    @Before
    public void open() throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Image_1.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A new ARGB bitmap is all zero; JPEG stores no alpha, so the file decodes as black.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        AppConstants.sharePath = jpeg.getPath();
        image = Uri.fromFile(jpeg);
        // Starting an intent that no activity takes then throws, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registers a handler for the chooser action so the more-share button's startActivity does
        // not throw.
        install("android", Intent.ACTION_CHOOSER, null);
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    static void install(String pkg, String action, String type) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Share");
        // A null type gives an action-only filter; the DEFAULT category is needed for
        // startActivity to resolve an implicit intent to this activity.
        IntentFilter filter = type == null ? new IntentFilter(action) : new IntentFilter(action, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(c);
        pm.addIntentFilterForActivity(c, filter);
    }

    /** The pixel the screen shows dx px right of the view's centre; the view must have a size. */
    static int onScreen(Activity activity, View view, int dx) {
        // A zero size means layout has not run yet and there is nothing to sample.
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's position in the window plus half its size gives its centre in the rendered
        // screen bitmap.
        return screen.getPixel(at[0] + view.getWidth() / 2 + dx, at[1] + view.getHeight() / 2);
    }

    /** Waits for ShareToPackageTask's background part, then runs what it posted. */
    static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so when this countdown runs, every
        // earlier task has finished its background part; idling then runs what they posted.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndSharesTheSavedJpeg() throws Exception {
        ImageView shown = share.findViewById(R.id.imgFinalView);
        // A width of 30 shows the saved file is loaded at full size.
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals(Color.BLACK, onScreen(share, shown, 0));

        install("com.whatsapp", Intent.ACTION_SEND, "image/*");
        share.findViewById(R.id.imgShWt).performClick();
        finishTasks();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The send targets the registered package and carries the saved file's Uri as its stream,
        // and the progress dialog is closed afterwards.
        assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(share.progressDialog.isShowing());

        share.findViewById(R.id.imgShFb).performClick();
        finishTasks();
        // A package with no registered activity gives a toast naming the app followed by the
        // not-installed text.
        assertEquals("Facebook " + share.getString(R.string.msg_notInstalled), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.imgShMore).performClick();
        Intent more = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        // More wraps a SEND carrying the same Uri inside a chooser intent.
        assertEquals(image, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.imgBack).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareToPackageTellsWhatHappened() throws Exception {
        install("com.instagram.android", Intent.ACTION_SEND, "image/*");
        // The returned string reports the outcome: "true" when the package has a matching
        // activity, "not_installed" when it has none, and "image_null" when sharePath is null.
        assertEquals("true", share.shareToPackage("com.instagram.android"));
        assertEquals("not_installed", share.shareToPackage("com.facebook.orca"));
        AppConstants.sharePath = null;
        assertEquals("image_null", share.shareToPackage("com.instagram.android"));
        AppConstants.sharePath = "";
        // Only the successful call started an activity, so the queue holds exactly one entry.
        assertNotNull(shadowOf(share).getNextStartedActivity());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
