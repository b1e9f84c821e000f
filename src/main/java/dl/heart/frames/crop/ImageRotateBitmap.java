package dl.heart.frames.crop;

import android.graphics.Bitmap;

/**
 * The bitmap an ImageViewTouchBase shows. The crop screen turns the pixels themselves
 * (BitmapUtil.rotate), so no rotation is left to apply when it is shown.
 */
public class ImageRotateBitmap {

    private final Bitmap bitmap;

    public ImageRotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
