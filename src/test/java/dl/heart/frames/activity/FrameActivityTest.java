/*
 * End-to-end test of choosing a frame. It starts a local list server, clears the cached frame list
 * and the global frame bitmap, then taps EditFrameActivity's background button with no network,
 * once to fetch the list, and again to open FrameActivity for a result. In FrameActivity it pauses
 * the shared ImageLoader so thumbnails stay loading, checks that a tap then only shows a wait
 * toast, resumes loading and checks each thumbnail. The chosen result is finally handed back to
 * the editor to check the frame it shows and the layout height it sets. await and loading do the
 * polling, and the @After hook resumes the loader.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /**
     * Polls for up to 200 rounds of 50 ms, about 10 s, idling the main looper each round; the
     * final assertion fails the test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A cell counts as loading while its progress view is anything other than GONE, so INVISIBLE
     * still counts.
     */
    static boolean loading(View cell) {
        return cell.findViewById(R.id.progress).getVisibility() != View.GONE;
    }

    @After
    public void resumeLoads() {
        ImageLoader.getInstance().resume();
    }

    @Test
    public void framesAreFetchedListedAndChosen() throws Exception {
        listserver.ListServer.startDefault();
        // Clearing the static cache and the global means the first connected tap has to fetch.
        EditFrameActivity.savedFrames = null;
        AppConstants.frameBitmap = null;
        EditFrameActivity edit = Robolectric.buildActivity(EditFrameActivity.class).setup().get();
        View background = edit.findViewById(R.id.imgBackgound);
        ConnectivityManager cm = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the tap only shows the no-internet toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        background.performClick();
        assertEquals(edit.getString(R.string.msg_noInternet), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The first connected tap starts no activity; it only fetches, and the list is ready once
        // it is stored under "Q_ARRAY_SET" in the default shared preferences.
        background.performClick();
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        await(() -> PreferenceManager.getDefaultSharedPreferences(edit).getString("Q_ARRAY_SET", null) != null);

        // With the list stored, the tap opens FrameActivity for a result with request code 12.
        background.performClick();
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        // Holds the thumbnail loads back, as a slow network would, until a cell has been tapped.
        ImageLoader.getInstance().pause();
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, started.intent).setup().get();
        GridView grid = frames.findViewById(R.id.gridFrames);
        assertEquals(3, grid.getChildCount());

        View landscape = grid.getChildAt(1);
        assertTrue(loading(landscape));
        // Tapping a cell whose thumbnail is still loading shows the wait toast and does not finish
        // the activity.
        grid.performItemClick(landscape, 1, 1);
        assertEquals(frames.getString(R.string.msg_pleasewait), ShadowToast.getTextOfLatestToast());
        assertFalse(frames.isFinishing());
        resumeLoads();

        await(() -> !loading(grid.getChildAt(0)) && !loading(grid.getChildAt(1)) && !loading(grid.getChildAt(2)));
        // Expected border colour per cell. Shifts 0, 8, 16 and 24 pick the blue, green, red and
        // alpha bytes of the ARGB int, and each byte may differ by up to 4.
        int[] borders = {0xffe0407a, 0xff3a6fd8, 0xff3cae5a};
        for (int i = 0; i < 3; i++) {
            Bitmap thumb = ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.image)).getDrawable()).getBitmap();
            int border = thumb.getPixel(1, 1);
            // Scaling the thumbnail may shift a channel by a step or two.
            for (int shift = 0; shift < 32; shift += 8) {
                assertEquals(borders[i] >>> shift & 0xff, border >>> shift & 0xff, 4);
            }
            // A centre pixel of 0 is fully transparent, where the photo shows through the frame.
            assertEquals(0, thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2));
        }

        // Once loaded, the same tap chooses the frame; finishing happens asynchronously, hence the
        // await.
        grid.performItemClick(landscape, 1, 1);
        await(frames::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());

        // Robolectric does not route the result back itself, so the test delivers it to the editor
        // by hand.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        Bitmap chosen = AppConstants.frameBitmap;
        assertTrue(chosen.getWidth() > chosen.getHeight());
        assertSame(chosen, ((BitmapDrawable) edit.frameImage.getDrawable()).getBitmap());
        assertTrue(edit.frameHeight > 0);
        // Integer arithmetic: with frameHeight 600 and a 400x300 frame, the layout height must be
        // 600*300/400 = 450.
        assertEquals(edit.frameHeight * chosen.getHeight() / chosen.getWidth(), edit.saveLayout.getLayoutParams().height);
    }
}
