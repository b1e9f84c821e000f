/*
 * Binds a crop activity and a bitmap so that CropPhotoActivity.applyBitmap can be run later
 * through the Runnable interface.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;

class ApplyBitmapRunnable implements Runnable {
    final CropPhotoActivity activity;
    final Bitmap bitmap;

    ApplyBitmapRunnable(CropPhotoActivity cropPhotoActivity, Bitmap bitmap) {
        activity = cropPhotoActivity;
        this.bitmap = bitmap;
    }

    public void run() {
        CropPhotoActivity.applyBitmap(activity, bitmap);
    }
}
