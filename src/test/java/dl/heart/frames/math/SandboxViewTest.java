/*
 * Drives SandboxView with synthetic multi-touch events and checks the result by rendering the view
 * and sampling pixels: red is the photo's left half, blue its right half and 0 empty space.
 * touch() builds each event from x, y pairs and takes the pointer ids from the ids field, which a
 * test may swap between calls.
 */
package dl.heart.frames.math;

import static android.view.MotionEvent.*;
import static org.junit.Assert.assertEquals;

import android.graphics.*;
import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SandboxViewTest {
    SandboxView view;

    /** A 40x20 photo, red left half and blue right half, centred in a 200x200 view. */
    @Before
    public void layOut() {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Canvas canvas = new Canvas(photo);
        // Because of the clip, drawColor paints only x 20 to 39 blue.
        canvas.clipRect(20, 0, 40, 20);
        canvas.drawColor(Color.BLUE);
        view = new SandboxView(RuntimeEnvironment.getApplication(), photo);
        int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 200, 200);
        draw();
    }

    Bitmap draw() {
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    int[] ids = {0, 1, 2};

    /** Pointers ids[0], ids[1], ... at the given x, y pairs. */
    void touch(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = ids[i];
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // One event carries all n pointers; both precisions are 1, and every other field apart
        // from action and count is 0.
        view.dispatchTouchEvent(obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void oneFingerDragsThePhotoDroppingJumpsOf64PxOrMore() {
        assertEquals(0, draw().getPixel(145, 100));
        touch(ACTION_DOWN, 100, 100);
        // The expected pixels fit a 30 px shift: the 64 px steps 100→164 and 130→194 are dropped
        // without moving the reference point, which leaves 100→110 and 110→130.
        touch(ACTION_MOVE, 164, 100);
        touch(ACTION_MOVE, 110, 100);
        touch(ACTION_MOVE, 130, 100);
        touch(ACTION_MOVE, 194, 100);
        touch(ACTION_UP, 194, 100);
        Bitmap out = draw();
        assertEquals(Color.RED, out.getPixel(112, 100));
        assertEquals(Color.BLUE, out.getPixel(145, 100));
        assertEquals(0, out.getPixel(152, 100));
    }

    @Test
    public void twoFingersScaleAndRotateThePhoto() {
        touch(ACTION_DOWN, 90, 100);
        touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 90, 100, 110, 100);
        // The expected pixels fit the span growing from 20 to 40 px, which doubles the photo's
        // width about x=100.
        touch(ACTION_MOVE, 80, 100, 120, 100);
        Bitmap out = draw();
        assertEquals(Color.RED, out.getPixel(65, 100));
        assertEquals(Color.BLUE, out.getPixel(135, 100));

        // The span stays 40 px but turns a quarter, so the red half now lies above the centre.
        touch(ACTION_MOVE, 100, 80, 100, 120);
        out = draw();
        assertEquals(0, out.getPixel(65, 100));
        assertEquals(Color.RED, out.getPixel(100, 65));
        assertEquals(Color.BLUE, out.getPixel(100, 135));
    }

    @Test
    public void fingersLeftAfterOthersLiftKeepDraggingByTheirIds() {
        touch(ACTION_DOWN, 100, 100);
        touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100);
        touch(ACTION_POINTER_DOWN | (2 << ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100, 140, 100);
        // With no index bits set, the pointer at index 0 (id 0) lifts.
        touch(ACTION_POINTER_UP, 100, 100, 120, 100, 140, 100);
        // The remaining fingers now sit at indices 0 and 1 but keep ids 1 and 2.
        ids = new int[]{1, 2};
        touch(ACTION_MOVE, 150, 100, 140, 100);
        touch(ACTION_MOVE, 170, 100, 140, 100);
        touch(ACTION_POINTER_UP, 170, 100, 140, 100);
        Bitmap out = draw();
        // These pixels fit a plain 50 px drag, which is id 1's travel from 120 to 170, while id 2
        // stays at 140 and changes nothing.
        assertEquals(Color.RED, out.getPixel(140, 100));
        assertEquals(Color.BLUE, out.getPixel(165, 100));
        assertEquals(0, out.getPixel(175, 100));
    }
}
