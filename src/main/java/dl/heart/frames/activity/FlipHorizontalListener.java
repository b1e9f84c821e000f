/*
 * Mirrors the crop screen's current bitmap from left to right, shows the mirrored copy in the crop
 * view with its base reset, then runs refreshRunnable.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import dl.heart.frames.crop.ImageRotateBitmap;

class FlipHorizontalListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    FlipHorizontalListener(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
    }

    public void onClick(View v) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x and 1 on y flips horizontally only; createBitmap over the full width
        // and height applies it to the whole image.
        matrix.preScale(-1, 1);
        activity.currentBitmap = Bitmap.createBitmap(activity.currentBitmap, 0, 0, activity.currentBitmap.getWidth(), activity.currentBitmap.getHeight(), matrix, false);
        ImageRotateBitmap bitmap = new ImageRotateBitmap(activity.currentBitmap);
        activity.cropImageView.setImageRotateBitmapResetBase(bitmap, true);
        activity.refreshRunnable.run();
    }
}
