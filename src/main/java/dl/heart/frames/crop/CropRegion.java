package dl.heart.frames.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * One crop box, kept in bitmap pixels and drawn over the image through the view's current image
 * matrix, so it stays on the image when the view is laid out again.
 */
public class CropRegion {

    static final int COLOR_SELECTED = 0xFFFF8A00;
    static final int COLOR_NORMAL = 0xFFFFFFFF;

    private final ImageView view;
    private Rect imageRect;
    private RectF cropRect;
    private boolean selected;
    private final Paint paint = new Paint();

    public CropRegion(ImageView view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3F);
    }

    /**
     * imageRect is the whole bitmap and cropRect the box in it, both in bitmap pixels. m, the
     * image matrix when the box was worked out, is not kept, as the view's own is read when
     * needed. The box can only be moved, not resized, so the two aspect flags change nothing.
     */
    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean keepAspect, boolean fixedAspect) {
        this.imageRect = imageRect;
        this.cropRect = cropRect;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        view.invalidate();
    }

    /**
     * The box in whole bitmap pixels. Rounding keeps an edge pushed onto the bitmap's border
     * there, though moving it leaves it a little off in float.
     */
    public Rect getCropRect() {
        return new Rect(Math.round(cropRect.left), Math.round(cropRect.top), Math.round(cropRect.right), Math.round(cropRect.bottom));
    }

    RectF getDrawRect() {
        RectF rect = new RectF();
        view.getImageMatrix().mapRect(rect, cropRect);
        return rect;
    }

    /**
     * Moves the box by a distance in view pixels, then pushes it back inside the bitmap.
     */
    void moveBy(float dx, float dy) {
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        float[] delta = {dx, dy};
        inverse.mapVectors(delta);
        cropRect.offset(delta[0], delta[1]);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        view.invalidate();
    }

    void draw(Canvas canvas) {
        paint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        canvas.drawRect(getDrawRect(), paint);
    }
}
