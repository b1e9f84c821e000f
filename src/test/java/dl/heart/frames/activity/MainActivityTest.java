/*
 * Tests the main menu. Before each test a default list server is started, the cached app list is
 * cleared and MainActivity is built. The tests check that the served app list is rendered and that
 * tapping a row opens a confirm dialog leading to a store page. They also check the more-apps,
 * rate and exit-dialog buttons, the back and exit dialog, the frame and library buttons, and the
 * editor flow through a gallery pick and crop into EditPhotoActivity in editor mode, or from the
 * camera into crop. The answer helper presses a dialog button and returns whatever activity that
 * started.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Store page prefix; the tests append a package name to it to build the expected link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private MainActivity main;

    @Before
    public void start() {
        listserver.ListServer.startDefault();
        // Cleared so the activity has to fetch the list itself.
        AppConstants.appList = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the latest redirect dialog; returns what it started. */
    private Intent answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Returns null when the pressed button started nothing, as the negative button does.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listShowsServedAppsAndTapRedirects() throws Exception {
        ListView list = main.findViewById(R.id.lstApps);
        // Polls for up to 200 rounds of 50 ms until the fetched list is given an adapter.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        int count = list.getAdapter().getCount();
        // At least two rows are needed so that both the positive and the negative branches below
        // run.
        assertTrue(count >= 2);
        for (int i = 0; i < count; i++) {
            JSONObject app = AppConstants.appList.getJSONObject(i);
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(app.getString("app_name"), ((TextView) row.findViewById(R.id.txtAdAppTitle)).getText().toString());
            assertEquals(app.getString("p_name"), ((TextView) row.findViewById(R.id.txtAdAppPackage)).getText().toString());
            // The row for this app's own package must show the rate icon and every other row the
            // download icon, checked by the resource id each drawable was created from.
            int marker = app.getString("p_name").equals(main.getPackageName()) ? R.drawable.ic_star_rate : R.drawable.ic_download;
            ImageView install = row.findViewById(R.id.btnAdAppInstall);
            assertEquals(marker, shadowOf(install.getDrawable()).getCreatedFromResId());

            list.performItemClick(row, i, 0);
            idle();
            // The dialog opened by a tap is titled with that row's app name.
            assertEquals(app.getString("app_name"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            if (i == 0) {
                Intent view = answer(AlertDialog.BUTTON_POSITIVE);
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                // The positive button opens ACTION_VIEW on the store prefix plus the row's package
                // name.
                assertEquals(STORE + app.getString("p_name"), view.getDataString());
            } else {
                assertNull(answer(AlertDialog.BUTTON_NEGATIVE));
            }
        }
    }

    @Test
    public void moreAppsRateAndExitMoreRedirect() {
        main.findViewById(R.id.btnMoreApps).performClick();
        // More apps and rate both go through the same confirm dialog; rate targets this app's own
        // package.
        assertEquals(AppConstants.developerUrl, answer(AlertDialog.BUTTON_POSITIVE).getDataString());
        main.findViewById(R.id.btnRate).performClick();
        assertEquals(STORE + "dl.heart.frames", answer(AlertDialog.BUTTON_POSITIVE).getDataString());
        main.onBackPressed();
        main.exitDialog.findViewById(R.id.cadbtnMore).performClick();
        assertEquals(AppConstants.developerUrl, answer(AlertDialog.BUTTON_POSITIVE).getDataString());
        // The exit dialog's more button leaves the exit dialog open underneath.
        assertTrue(main.exitDialog.isShowing());
    }

    @Test
    public void backShowsExitDialog() {
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.findViewById(R.id.cadbtnNo).performClick();
        // No closes the dialog without finishing; Yes below closes it and finishes.
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.exitDialog.findViewById(R.id.cadbtnYes).performClick();
        assertFalse(main.exitDialog.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void frameOpensEditFrameWithPhotoCleared() {
        // Set to a non-null bitmap so that null afterwards proves the frame button cleared it.
        AppConstants.photoBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        main.findViewById(R.id.btnFrame).performClick();
        assertEquals(EditFrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(AppConstants.photoBitmap);
    }

    @Test
    public void libraryOpensLibrary() {
        main.findViewById(R.id.btnLibrary).performClick();
        assertEquals(LibraryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorPicksCropsAndOpensEditorInEditorMode() throws Exception {
        File picked = new File(main.getCacheDir(), "picked.png");
        // A 300x200 red image is written as a PNG to stand as the picked photo.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.btnEditor).performClick();
        // Item 0 of the source chooser is the gallery pick; item 1 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file's Uri is delivered as the result, after which main starts the crop
        // activity for a result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
        // Polls up to 200 rounds of 50 ms until the cropper has set its selected region, after
        // which cropping can run.
        for (int i = 0; i < 200 && cropper.selectedRegion == null; i++) {
            Thread.sleep(50);
            idle();
        }
        cropper.findViewById(R.id.btnCrop).performClick();
        idle();
        // The cropper's result is forwarded to main by hand, which then opens the editor.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra(AppConstants.editorKey, false));
        Bitmap cropped = BitmapFactory.decodeFile(crop.getStringExtra("image-path"));
        assertEquals(cropped.getWidth(), AppConstants.photoBitmap.getWidth());
        assertEquals(cropped.getHeight(), AppConstants.photoBitmap.getHeight());
        // The cropped file and the global photo share the same size, and a width under 300 shows
        // the crop shrank the image.
        assertTrue(cropped.getWidth() < 300);
    }

    @Test
    public void editorCameraGoesToCrop() {
        main.findViewById(R.id.btnEditor).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A camera result with null data still leads on to the crop activity.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(CropPhotoActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
