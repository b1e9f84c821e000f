/*
 * Runs EditFrameActivity under Robolectric through picking a photo from the gallery or camera,
 * answering the crop (request 3) and editor (request 11) screens, saving and sharing, and the
 * failure toasts. Results go back through the shadow activity, and saved pixels are compared with
 * a JPEG tolerance.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.ViewGroup;

import dl.heart.frames.R;
import dl.heart.frames.math.SandboxView;
import dl.heart.frames.utils.AppConstants;
import dl.heart.frames.utils.InternalStorageContentProvider;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class EditFrameActivityTest {
    static final int PHOTO = Color.rgb(40, 160, 40);
    EditFrameActivity frame;

    @Before
    public void start() {
        // photoBitmap is static and outlives a test, so it is cleared before each new activity is
        // built.
        AppConstants.photoBitmap = null;
        // Registers the test's media provider, whose inserted values the save test reads back.
        Robolectric.setupContentProvider(SystemMediaProvider.class, MediaStore.AUTHORITY);
        frame = Robolectric.buildActivity(EditFrameActivity.class).setup().get();
    }

    static byte[] photo() {
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(PHOTO);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    IntentForResult pick(int item) {
        // Opens the photo source dialog and picks an item (0 is the gallery and 1 the camera in
        // these tests), then returns the request that choice started.
        frame.findViewById(R.id.imgPhotoStick).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(frame).getNextStartedActivityForResult();
    }

    /** Hands back the crop (3) and editor (11) results; returns the crop path. */
    String cropAndEdit() {
        IntentForResult crop = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        String path = crop.intent.getStringExtra("image-path");
        // The crop screen is answered with the same path it was given, so the editor's photo has
        // to come from that file.
        shadowOf(frame).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image-path", path));
        IntentForResult edit = shadowOf(frame).getNextStartedActivityForResult();
        assertEquals(11, edit.requestCode);
        // The editor is expected to be started with the static photoBitmap holding the 120x120
        // photo.
        assertEquals(PHOTO, AppConstants.photoBitmap.getPixel(60, 60));
        shadowOf(frame).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        assertTrue(((ViewGroup) frame.findViewById(R.id.relSetPhoto)).getChildAt(0) instanceof SandboxView);
        return path;
    }

    static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red within 12; alpha is left unchecked.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals((expected >> shift) & 255, (actual >> shift) & 255, 12);
        }
    }

    @Test
    public void galleryPhotoIsFramedSavedAndShared() {
        IntentForResult gallery = pick(0);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(frame.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo()));
        shadowOf(frame).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        cropAndEdit();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities started so far, so the next one read is the one the save starts.
        shadowOf(frame).clearNextStartedActivities();

        frame.findViewById(R.id.imgSave).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(AppConstants.sharePath);
        // The JPEG is expected in a folder named after the app and registered with the media
        // provider by its path.
        assertEquals(frame.getString(R.string.app_name), saved.getParentFile().getName());
        assertEquals(saved.getPath(), SystemMediaProvider.inserted.getAsString(MediaStore.MediaColumns.DATA));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        Bitmap m1 = BitmapFactory.decodeResource(frame.getResources(), R.drawable.m1);
        // The left edge at mid-height should match the frame drawable m1 at (5, 400), and the
        // centre should show the photo.
        assertNear(m1.getPixel(5, 400), jpeg.getPixel(5, jpeg.getHeight() / 2));
        assertNear(PHOTO, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
    }

    /** The camera writes through EXTRA_OUTPUT; returns the temp file's storage root. */
    String camera(String storageState) throws Exception {
        // The activity is rebuilt after the state is set, so it picks the temp file location under
        // that state.
        ShadowEnvironment.setExternalStorageState(storageState);
        start();
        IntentForResult camera = pick(1);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted external storage the camera must write through the internal storage
            // provider's URI.
            assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
        }
        try (OutputStream out = frame.getContentResolver().openOutputStream(output)) {
            out.write(photo());
        }
        shadowOf(frame).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Two levels up from the crop path is the storage root: the external directory when
        // mounted, filesDir through the provider.
        return new File(cropAndEdit()).getParentFile().getParent();
    }

    @Test
    public void cameraPhotoGoesThroughTheTempFileWithOrWithoutExternalStorage() throws Exception {
        assertEquals(Environment.getExternalStorageDirectory().getPath(), camera(Environment.MEDIA_MOUNTED));
        assertEquals(frame.getFilesDir().getPath(), camera(Environment.MEDIA_REMOVED));
    }

    @Test
    public void saveWithoutPhotoAsksForOne() {
        frame.findViewById(R.id.imgSave).performClick();
        assertEquals(frame.getString(R.string.msg_setPhotoBeforeSave), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frame).getNextStartedActivity());
    }

    @Test
    public void withoutItsFoldersPickAndSaveSaySoInsteadOfCrashingOrClaimingASave() throws Exception {
        // A plain file stands in as the external storage directory, so no folder can exist below
        // it.
        ShadowEnvironment.setExternalStorageDirectory(File.createTempFile("notAFolder", null).toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        String wrong = frame.getString(R.string.msg_wentWrong);
        frame.findViewById(R.id.imgPhotoStick).performClick();
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());

        // A photo is set so the save is not stopped by the missing-photo toast.
        AppConstants.photoBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Clears the earlier toast so the next check sees the one from the save.
        ShadowToast.reset();
        frame.findViewById(R.id.imgSave).performClick();
        assertEquals(wrong, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frame).getNextStartedActivity());
    }
}
