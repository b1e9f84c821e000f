/*
 * Drives CropPhotoActivity under Robolectric on a generated red-and-blue photo and checks the
 * centred crop region, how it is drawn, rotate and flip, dragging, crop and cancel. start builds
 * the photo and waits for the region, and drawRect maps the region into view pixels so that drag
 * and the screen samples aim at it.
 */
package dl.heart.frames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import dl.heart.frames.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest {

    private File file;

    // Starts the screen as EditFrameActivity.openCropper does, on a photo red on the left half
    // and blue on the right, and waits for the region set up on the background thread.
    private CropPhotoActivity start(int w, int h, int aspectX, int aspectY) throws Exception {
        // Red fills the part left of w / 2 and blue the rest, so where each colour lands shows
        // whether the pixels were flipped, rotated or cropped in the expected place.
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, w / 2, h, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(w / 2, 0, w, h, paint);
        // PNG bytes are stored under a .jpg name; the crop test later expects JPEG data at this
        // same path.
        file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
                .putExtra("image-path", file.getPath()).putExtra("scale", true)
                .putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
        CropPhotoActivity a = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        // Polls up to 500 times, idling the main looper between 10 ms sleeps (about 5 s), so that
        // work posted from the background thread is delivered.
        for (int i = 0; i < 500 && a.selectedRegion == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return a;
    }

    private static void assertRegion(CropPhotoActivity a, int l, int t, int r, int b) {
        // Exactly one region is expected, and it must be the selected one, so the rectangle
        // checked is the one the buttons and drags act on.
        assertEquals(1, a.cropImageView.regions.size());
        assertSame(a.cropImageView.regions.get(0), a.selectedRegion);
        assertEquals(new Rect(l, t, r, b), a.selectedRegion.getCropRect());
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by under 40 because scaling and JPEG blend colours; the failure
        // message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    private static RectF drawRect(CropPhotoActivity a) {
        RectF rect = new RectF(a.selectedRegion.getCropRect());
        a.cropImageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    private static void drag(CropPhotoActivity a, float dx, float dy) {
        RectF rect = drawRect(a);
        long t = SystemClock.uptimeMillis();
        float x = rect.centerX(), y = rect.centerY();
        // Down, move and up all start from the region's centre, so the gesture grabs the region
        // itself rather than one of its edges.
        a.cropImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.cropImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        a.cropImageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void click(CropPhotoActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPhotoWithCentredRegion() throws Exception {
        CropPhotoActivity a = start(200, 100, 0, 0);
        assertSame(a.currentBitmap, ((BitmapDrawable) a.cropImageView.getDrawable()).getBitmap());
        // The 200x100 photo with no aspect expects an 80x80 square, 4/5 of the shorter side,
        // centred on (100, 50).
        assertRegion(a, 60, 10, 140, 90);
        Bitmap screen = Bitmap.createBitmap(a.cropImageView.getWidth(), a.cropImageView.getHeight(), Bitmap.Config.ARGB_8888);
        a.cropImageView.draw(new Canvas(screen));
        RectF rect = drawRect(a);
        // The pixel on the region's left edge must be exactly this colour; 10 px inside, the photo
        // shows red left of x = 100 and blue right of it.
        assertEquals(0xFFFF8A00, screen.getPixel((int) rect.left, (int) rect.centerY()));
        assertColor(Color.RED, screen.getPixel((int) rect.left + 10, (int) rect.centerY()));
        assertColor(Color.BLUE, screen.getPixel((int) rect.right - 10, (int) rect.centerY()));
    }

    @Test
    public void rotateAndFlipChangePictureAndResetRegion() throws Exception {
        CropPhotoActivity a = start(200, 100, 0, 0);
        click(a, R.id.btnFlip);
        assertColor(Color.BLUE, a.currentBitmap.getPixel(20, 50));
        assertRegion(a, 60, 10, 140, 90);
        click(a, R.id.btnRotateRight);
        // Turning right makes the flipped photo 100x200 with blue on top and red below, and the
        // square is recentred to 10..90 by 60..140.
        assertEquals(100, a.currentBitmap.getWidth());
        assertColor(Color.BLUE, a.currentBitmap.getPixel(50, 20));
        assertColor(Color.RED, a.currentBitmap.getPixel(50, 180));
        assertRegion(a, 10, 60, 90, 140);
        assertSame(a.currentBitmap, ((BitmapDrawable) a.cropImageView.getDrawable()).getBitmap());
        click(a, R.id.btnRotateLeft);
        click(a, R.id.btnRotateLeft);
        // Two left turns leave the flipped photo turned left once: red on top, blue below.
        assertColor(Color.RED, a.currentBitmap.getPixel(50, 20));
        assertRegion(a, 10, 60, 90, 140);
    }

    @Test
    public void dragMovesRegion() throws Exception {
        CropPhotoActivity a = start(200, 100, 0, 0);
        // View pixels per bitmap pixel; dragging -20.25 and 5.25 bitmap pixels is expected to move
        // the region by -20 and 5.
        float scale = drawRect(a).width() / 80;
        drag(a, -20.25F * scale, 5.25F * scale);
        assertRegion(a, 40, 15, 120, 95);
    }

    @Test
    public void cropWritesRegionAndReturnsPath() throws Exception {
        CropPhotoActivity a = start(200, 100, 0, 0);
        click(a, R.id.btnCrop);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(file.getPath(), shadowOf(a).getResultIntent().getStringExtra("image-path"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap cropped = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The crop covers photo x 60..140, so crop x 10 is photo x 70, which is red, and crop x 70
        // is photo x 130, which is blue.
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        assertColor(Color.RED, cropped.getPixel(10, 40));
        assertColor(Color.BLUE, cropped.getPixel(70, 40));
    }

    @Test
    public void cancelReturnsCanceled() throws Exception {
        CropPhotoActivity a = start(200, 100, 0, 0);
        click(a, R.id.btnCancel);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void centreRegionFollowsAspect() throws Exception {
        // The expected longer side is 480, 4/5 of 600: 16:9 gives 480x270 around (500, 300), so
        // 260..740 by 165..435, and 1:2 gives 240x480.
        assertRegion(start(1000, 600, 16, 9), 260, 165, 740, 435);
        assertRegion(start(1000, 600, 1, 2), 380, 60, 620, 540);
    }

    @Test
    public void dragKeepsRegionInsideImage() throws Exception {
        CropPhotoActivity a = start(200, 100, 0, 0);
        // Drags far past each corner; the 80x80 region is expected to stop at the edges, at 0..80
        // by 0..80 and then at 120..200 by 20..100.
        drag(a, -1000, -1000);
        assertRegion(a, 0, 0, 80, 80);
        drag(a, 1000, 1000);
        assertRegion(a, 120, 20, 200, 100);
    }
}
