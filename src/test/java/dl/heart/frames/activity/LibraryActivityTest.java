/*
 * Tests the library of saved images. Each test creates empty .jpg files in a folder named after
 * the app under the app's files directory, starts LibraryActivity and lets the main looper settle
 * so the scan's results are bound to the grid. The tests cover listing a file saved by
 * EditPhotoActivity.saveBitmap, tapping to open ShareActivity, rescanning on return, and
 * rescanning while scrolling. They also cover entering select mode by long press, deleting with
 * Yes, No, Cancel or Back, the remember boxes that skip dialogs, and the empty-folder text.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

import java.io.File;
import java.util.Arrays;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    /**
     * Folder created by save; tests count its files to see what a delete removed.
     */
    private File dir;

    // The folder scan runs at once; its results wait for the main looper like on a device.
    @Before
    public void scanInline() {
        // With this executor, a task's background work runs on the calling thread as soon as
        // execute is called, while its result is still posted to the main looper, which is why
        // tests call settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // On the host's default storage state (not mounted) the saves write under the files folder.
    private void save(int count) throws Exception {
        // Folder is filesDir/app_name; mkdirs does nothing if it already exists, and the files are
        // zero bytes since only their names are listed.
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            new File(dir, "pic" + i + ".jpg").createNewFile();
        }
    }

    private LibraryActivity start() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        settle();
        return activity;
    }

    private void settle() {
        // Advances the paused main looper's clock by 100 ms, running everything due in that time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View item(LibraryActivity activity, int position) {
        // getChildAt indexes attached child views, which matches the adapter position only while
        // the first attached row is position 0.
        return activity.recyclerView.getChildAt(position);
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int which, boolean remember) {
        // Assumes the dialog's custom view is the remember CheckBox itself; it is ticked before
        // the button is pressed.
        if (remember) ((CheckBox) shadowOf(dialog).getView()).setChecked(true);
        dialog.getButton(which).performClick();
        // Idling lets work posted by the button's handler run before the test checks files and
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void longPressThenTap(LibraryActivity activity, int first, int second) {
        // The long press enters select mode with the first item selected, and the tap then toggles
        // the second.
        item(activity, first).performLongClick();
        item(activity, second).performClick();
    }

    private String saveInEditor() {
        // The fake provider must be registered so the media insert inside saveBitmap succeeds; the
        // saved path is read back from AppConstants.sharePath.
        Robolectric.setupContentProvider(SystemMediaProvider.class, MediaStore.AUTHORITY);
        Robolectric.buildActivity(EditPhotoActivity.class).setup().get()
                .saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        return AppConstants.sharePath;
    }

    @Test
    public void gridShowsWhatSaveWroteAndTapOpensShare() throws Exception {
        save(2);
        String saved = saveInEditor();
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        LibraryActivity activity = controller.get();
        settle();
        // Two plain files plus the one saved through the editor give three rows.
        assertEquals(3, activity.recyclerView.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtEmpty).getVisibility());

        // Cleared so the next assertion proves the tap set it; the row is found through
        // imagePaths, so the scan order does not matter.
        AppConstants.sharePath = null;
        item(activity, Arrays.asList(activity.imagePaths).indexOf(saved)).performClick();
        assertEquals(saved, AppConstants.sharePath);
        assertEquals(ShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // On return the folder is scanned again, and with storage mounted that is where saves go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saved = saveInEditor();
        // Leaving and returning triggers a rescan. The three earlier files were in the files
        // folder, not the mounted-storage folder, so only the new save is listed.
        controller.pause().stop().restart().start().resume();
        settle();
        assertArrayEquals(new String[]{saved}, activity.imagePaths);
        assertEquals(1, activity.recyclerView.getChildCount());
    }

    @Test
    public void scrollingWhileARescanRunsBindsNoPositionPastTheList() throws Exception {
        // Thirty files give a list long enough to scroll; the second scan runs inline while the
        // scroll binds rows, and afterwards all 30 paths must remain.
        save(30);
        LibraryActivity activity = start();
        new ImageScanTask(activity, activity.adapter).execute();
        activity.recyclerView.scrollBy(0, 400);
        settle();
        assertEquals(30, activity.imagePaths.length);
    }

    @Test
    public void deleteWithConfirmRemovesExactlyTheSelectedFiles() throws Exception {
        save(4);
        LibraryActivity activity = start();
        String[] paths = activity.imagePaths.clone();

        longPressThenTap(activity, 0, 2);
        item(activity, 3).performClick();
        // Tapping item 3 twice selects and then deselects it, leaving items 0 and 2 selected,
        // which gives the activated pattern below.
        item(activity, 3).performClick();
        settle();
        assertTrue(activity.selectMode);
        assertEquals(View.VISIBLE, activity.selectBar.getVisibility());
        assertEquals(View.GONE, activity.normalBar.getVisibility());
        boolean[] activated = {true, false, true, false};
        for (int i = 0; i < 4; i++) assertEquals(activated[i], item(activity, i).isActivated());

        activity.findViewById(R.id.btnDelete).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE, false);
        assertFalse(new File(paths[0]).exists());
        assertFalse(new File(paths[2]).exists());
        assertEquals(2, dir.list().length);
        // The remaining paths keep their order, with paths[1] and paths[3] now at positions 0 and
        // 1.
        assertArrayEquals(new String[]{paths[1], paths[3]}, activity.imagePaths);
        assertEquals(activity.getString(R.string.msgDaletePhotoSucessfully), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.selectMode);
        assertEquals(View.VISIBLE, activity.normalBar.getVisibility());

        settle();
        assertEquals(2, activity.recyclerView.getChildCount());
        item(activity, 1).performClick();
        // After rebinding, row 1 must open paths[3], so tap positions follow the shortened list.
        assertEquals(paths[3], AppConstants.sharePath);
    }

    @Test
    public void noAndCancelAndBackKeepFilesAndClearTheSelection() throws Exception {
        save(3);
        LibraryActivity activity = start();
        longPressThenTap(activity, 0, 1);
        activity.findViewById(R.id.btnDelete).performClick();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE, false);
        assertEquals(3, dir.list().length);
        // No keeps every file and also keeps the two selected items.
        assertEquals(2, activity.adapter.getSelectedCount());

        activity.findViewById(R.id.btnCancelSelect).performClick();
        assertFalse(activity.selectMode);
        assertEquals(0, activity.adapter.getSelectedCount());
        assertEquals(View.GONE, activity.selectBar.getVisibility());

        longPressThenTap(activity, 2, 1);
        // Back in select mode only leaves select mode; a later tap on the back button is what
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.selectMode);
        assertEquals(0, activity.adapter.getSelectedCount());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rememberBoxesSkipTheirDialogsNextTime() throws Exception {
        save(3);
        LibraryActivity activity = start();
        // With files present, the first start shows the long-press help dialog; remember is ticked
        // so it is not shown again.
        AlertDialog help = dialog();
        assertEquals(activity.getString(R.string.longpresstodelete), shadowOf(help).getMessage());
        press(help, AlertDialog.BUTTON_POSITIVE, true);

        item(activity, 1).performLongClick();
        activity.findViewById(R.id.btnDelete).performClick();
        // Ticking remember on the delete confirmation makes later deletes skip it.
        press(dialog(), AlertDialog.BUTTON_POSITIVE, true);
        assertEquals(2, dir.list().length);

        settle();
        AlertDialog last = dialog();
        longPressThenTap(activity, 0, 1);
        activity.findViewById(R.id.btnDelete).performClick();
        // No new dialog appeared, yet both files are gone, so the remembered choice deleted
        // without asking.
        assertSame(last, dialog());
        assertEquals(0, dir.list().length);

        // Resetting the shadow's dialog record makes the null check below mean that the fresh
        // start showed no help dialog.
        ShadowAlertDialog.reset();
        start();
        assertNull(dialog());
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        // The folder exists but is empty; the empty text shows and no help dialog opens.
        save(0);
        LibraryActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        assertNull(dialog());
    }
}
