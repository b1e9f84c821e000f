package dl.heart.frames.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows an ImageRotateBitmap fitted and centred in the view. The image matrix
 * is the base (fit) matrix followed by the supplementary matrix, which only center() moves.
 */
public class ImageViewTouchBase extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private ImageRotateBitmap rotateBitmap;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setImageRotateBitmapResetBase(new ImageRotateBitmap(bitmap), resetSupp);
    }

    public void setImageRotateBitmapResetBase(ImageRotateBitmap bitmap, boolean resetSupp) {
        rotateBitmap = bitmap;
        setImageBitmap(bitmap.getBitmap());
        if (resetSupp)
            suppMatrix.reset();
        fitBase();
    }

    /**
     * Zoom of the supplementary matrix; 1 while the image is only fitted.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image so that it is centred in the view on the given axes.
     */
    public void center(boolean horizontal, boolean vertical) {
        // Before the first layout there is no size to centre in; onLayout fits the image then.
        if (rotateBitmap == null || getWidth() <= 0)
            return;
        RectF rect = new RectF(0, 0, rotateBitmap.getBitmap().getWidth(), rotateBitmap.getBitmap().getHeight());
        getImageMatrix().mapRect(rect);
        float dx = horizontal ? (getWidth() - rect.width()) / 2 - rect.left : 0;
        float dy = vertical ? (getHeight() - rect.height()) / 2 - rect.top : 0;
        suppMatrix.postTranslate(dx, dy);
        updateImageMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (rotateBitmap != null)
            fitBase();
    }

    /**
     * Scales the bitmap to fit the view, keeping its shape, and centres it. A 400x200 bitmap in
     * a 320x320 view is scaled by 0.8 and placed at (0, 80).
     */
    private void fitBase() {
        baseMatrix.reset();
        float w = getWidth();
        float h = getHeight();
        if (w > 0 && h > 0) {
            float bw = rotateBitmap.getBitmap().getWidth();
            float bh = rotateBitmap.getBitmap().getHeight();
            float scale = Math.min(w / bw, h / bh);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((w - bw * scale) / 2, (h - bh * scale) / 2);
        }
        updateImageMatrix();
    }

    private void updateImageMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        setImageMatrix(matrix);
    }
}
