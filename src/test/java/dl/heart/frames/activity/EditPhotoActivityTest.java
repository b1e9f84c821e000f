/*
 * Robolectric tests that drive the photo editing screen. Each test paints a shared 16x16 bitmap in
 * two colour halves, places it (or null) in the global AppConstants.photoBitmap, registers a fake
 * media provider and builds the activity with or without the editor-mode extra. The pick helper
 * taps gallery items and pumps the main looper while the progress dialog shows, and shown reads
 * back the preview's bitmap. The tests check that effects and overlays produce a new bitmap that
 * is both shown and stored globally while the source stays intact, that undo restores the source,
 * and what Done does with a photo, in editor mode and with no photo.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Gallery;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    // Two halves, so the convolution effects change the edge; 16x16 so snow whitens some pixels.
    final Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    /**
     * Activity under test, assigned by start and read by every helper.
     */
    EditPhotoActivity a;

    /**
     * Repaints the two halves: columns 0–7 get one colour and columns 8–15 the other. The global
     * bitmap is set before the activity is built, so it is in place when setup runs onCreate.
     */
    void start(boolean withPhoto, boolean editor) {
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++) photo.setPixel(x, y, x < 8 ? Color.rgb(200, 100, 50) : Color.rgb(40, 160, 220));
        AppConstants.photoBitmap = withPhoto ? photo : null;
        // Routes media-store inserts made on save to the fake provider, whose last inserted values
        // the editor-mode test reads.
        Robolectric.setupContentProvider(SystemMediaProvider.class, MediaStore.AUTHORITY);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class);
        // setup() takes the activity through create, start and resume; the editor flag travels as
        // a boolean extra under AppConstants.editorKey.
        a = Robolectric.buildActivity(EditPhotoActivity.class, i.putExtra(AppConstants.editorKey, editor)).setup().get();
    }

    void pick(Gallery g, int pos) throws InterruptedException {
        // Clicks with a freshly inflated adapter view, passing the position as the id too.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        // Polls for up to 1000 rounds of 10 ms, about 10 s, idling the main looper each round so
        // the work posted when an effect finishes can run and hide the dialog. If the dialog never
        // hides, the loop just ends and the caller's assertFalse on the dialog fails.
        for (int i = 0; i < 1000 && a.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    Bitmap shown() {
        // Assumes the preview holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) a.previewImage.getDrawable()).getBitmap();
    }

    // The photo's left and right halves are where the screen shows them.
    void assertScreenShowsPhoto() {
        // x=4 and x=12 are the centres of the left and right halves, compared with the screen 60
        // px either side of the preview's centre; this holds only while the preview is scaled so
        // that ±60 px lands inside each half.
        assertEquals(shown().getPixel(4, 8), ShareActivityTest.onScreen(a, a.previewImage, -60));
        assertEquals(shown().getPixel(12, 8), ShareActivityTest.onScreen(a, a.previewImage, 60));
    }

    @Test
    public void eachEffectItemShowsANewBitmapWithItsEffect() throws Exception {
        start(true, false);
        // Saved so the last check can show that no effect wrote into the source bitmap.
        int copy = photo.getPixel(0, 0);
        assertScreenShowsPhoto();
        for (int pos = 0; pos < 29; pos++) {
            pick(a.effectGallery, pos);
            // Item 11 also has its result checked against what is drawn on screen, not just
            // against the drawable.
            if (pos == 11) assertScreenShowsPhoto();
            assertFalse(a.progressDialog.isShowing());
            assertSame(AppConstants.photoBitmap, shown());
            assertFalse("item " + pos, photo.sameAs(shown()));
            // Pixel (1,1) lies in the left half, which started as rgb(200,100,50); items 4, 11 and
            // 12 must give these exact values there, and item 24 must leave the corner pixel fully
            // transparent.
            int p = shown().getPixel(1, 1);
            if (pos == 4) assertEquals(Color.rgb(255, 180, 130), p);
            if (pos == 11) assertEquals(Color.rgb(55, 155, 205), p);
            if (pos == 12) assertEquals(Color.rgb(124, 124, 124), p);
            if (pos == 24) assertEquals(0, Color.alpha(shown().getPixel(0, 0)));
        }
        assertEquals(copy, photo.getPixel(0, 0));
    }

    @Test
    public void overlayItemBlendsItsTextureOverTheOriginal() throws Exception {
        start(true, false);
        // Item 0 is applied first, yet the expected colours are built from the source's
        // rgb(200,100,50), so item 1 must blend over the source and not over item 0's result.
        pick(a.overlayGallery, 0);
        pick(a.overlayGallery, 1);
        Bitmap t = BitmapFactory.decodeResource(a.getResources(), R.drawable.wall2box);
        // The texture is scaled to the photo's 16x16 without filtering so that pixel (2,2) lines
        // up with the photo's pixel (2,2).
        int tex = Bitmap.createScaledBitmap(t, 16, 16, false).getPixel(2, 2), out = shown().getPixel(2, 2);
        // The weights 185 and 70 sum to 255, so the result is about 72.5% photo and 27.5% texture;
        // with a texture red of 0 the expected red is 200*185/255 ≈ 145.1, and each channel may
        // differ by 2.
        assertEquals((200 * 185 + Color.red(tex) * 70) / 255f, Color.red(out), 2);
        assertEquals((100 * 185 + Color.green(tex) * 70) / 255f, Color.green(out), 2);
        assertEquals((50 * 185 + Color.blue(tex) * 70) / 255f, Color.blue(out), 2);
        assertSame(AppConstants.photoBitmap, shown());
    }

    @Test
    public void panelButtonsToggleOnePanelAndBackCloses() {
        start(true, false);
        a.findViewById(R.id.imgSetOverlays).performClick();
        assertEquals(View.VISIBLE, a.overlayGallery.getVisibility());
        a.findViewById(R.id.imgSetEffect).performClick();
        assertEquals(View.VISIBLE, a.effectGallery.getVisibility());
        // Opening the effect panel closes the overlay panel, so at most one panel is visible at a
        // time.
        assertEquals(View.GONE, a.overlayGallery.getVisibility());
        a.findViewById(R.id.imgSetEffect).performClick();
        assertEquals(View.GONE, a.effectGallery.getVisibility());
        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void undoBringsBackTheOriginal() throws Exception {
        start(true, false);
        pick(a.effectGallery, 11);
        a.findViewById(R.id.imgSetUndo).performClick();
        // Undo gives back the very source object, not a copy, both on screen and in the global.
        assertSame(photo, shown());
        assertSame(photo, AppConstants.photoBitmap);
    }

    @Test
    public void doneReturnsTheEditedPhoto() throws Exception {
        start(true, false);
        pick(a.effectGallery, 11);
        a.findViewById(R.id.imgSetDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // Pixel (0,0) is in the same uniform left half, so it must match item 11's value checked
        // at (1,1) in the effect test; the edited bitmap stays in the global for the caller.
        assertEquals(Color.rgb(55, 155, 205), AppConstants.photoBitmap.getPixel(0, 0));
    }

    @Test
    public void doneInEditorModeSavesAJpegAndOpensShare() throws Exception {
        start(true, true);
        a.findViewById(R.id.imgSetDone).performClick();
        byte[] jpg = Files.readAllBytes(Paths.get(AppConstants.sharePath));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0xD8, jpg[1]);
        // The path written to the media provider's DATA column must be the same file that was
        // saved.
        assertEquals(AppConstants.sharePath, SystemMediaProvider.inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneWithoutPhotoSaysImageNotFound() {
        start(false, false);
        a.findViewById(R.id.imgSetDone).performClick();
        // With no photo, Done only shows the not-found toast.
        assertEquals(a.getString(R.string.msg_imgNotFound), ShadowToast.getTextOfLatestToast());
    }
}
