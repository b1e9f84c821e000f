/*
 * Lets the user drag, pinch-scale and twist-rotate one bitmap on a plain view. Each touch event
 * goes to a two-slot PointerTracker, and the tracker's deltas then change the position, scale and
 * rotation fields. invalidate() then triggers onDraw, which rebuilds the matrix from those three
 * fields. The first onDraw also places the bitmap at the view's center, because the view size is
 * only known once layout has run.
 */
package dl.heart.frames.math;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class SandboxView extends View implements View.OnTouchListener {

    private final Bitmap bitmap;
    private final int bitmapWidth;
    private final int bitmapHeight;
    /**
     * Reused on every draw and reset first, so no transform carries over from the previous frame.
     */
    private Matrix matrix = new Matrix();
    private Vector2 position = new Vector2();
    /**
     * scale is a multiplier, and rotation is in radians.
     */
    private float scale = 1;
    private float rotation = 0;
    /**
     * Two slots, so only pointer ids 0 and 1 are followed; a third finger is ignored.
     */
    private PointerTracker tracker = new PointerTracker(2);
    private boolean centered = false;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        setOnTouchListener(this);
    }

    private static float toDegrees(float radians) {
        return (float) (180d * radians / Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth and getHeight are real values only after layout, so centering waits for the
        // first draw. Integer division rounds down: a width of 1081 gives an x of 540.
        if (!centered){
            int w = getWidth();
            int h = getHeight();
            position.setXY(w/2, h/2);
            centered = true;
        }

        // The steps apply in order: move the bitmap's center to the origin, rotate, scale, then
        // move to position. For a 200x100 bitmap at position (540, 960), the bitmap's center lands
        // on (540, 960).
        matrix.reset();
        matrix.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
        matrix.postRotate(toDegrees(rotation));
        matrix.postScale(scale, scale);
        matrix.postTranslate(position.getX(), position.getY());
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            tracker.update(event);
            // With one finger left, its own movement drags the bitmap; that finger can have id 0
            // or 1.
            if (tracker.countPointers() == 1) {
                // Translate the object by whichever finger is left
                Vector2 delta = tracker.getDelta(tracker.hasPointer(0) ? 0 : 1);
                position.add(delta);
            } else if (tracker.countPointers() == 2) {
                // Scale and rotate the object
                Vector2 curvec = tracker.currentDelta(0, 1);
                Vector2 prevvec = tracker.previousDelta(0, 1);

                float curlen = curvec.length();
                float prevlen = prevvec.length();
                // The guard avoids dividing by zero when both previous points coincide. For
                // example, if the finger distance goes from 100 to 120, the scale is multiplied by
                // 1.2.
                if (prevlen != 0) {
                    float scalediff = curlen / prevlen;
                    scale *= scalediff;
                }

                // angleBetween(cur, prev) is the previous angle minus the current one, so
                // subtracting it adds the turn the fingers made.
                rotation -= Vector2.angleBetween(curvec, prevvec);
            }

            this.invalidate();
        } catch (Throwable t) {
        }
        // Returning true keeps the rest of the gesture coming to this listener. The catch above
        // swallows the exceptions that deltaOf throws when a slot is empty.
        return true;
    }
}
