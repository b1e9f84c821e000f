/*
 * Runs on the handler thread for CropLatchRunnable. If the activity's current bitmap was replaced
 * after the snapshot was taken, it puts the snapshot back into the view and as current, and
 * recycles the replacing bitmap. It then recentres an unscaled view and releases the waiting
 * thread.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;


import java.util.concurrent.CountDownLatch;

class UpdateBitmapRunnable implements Runnable {
    final Bitmap bitmap;
    final CountDownLatch latch;
    final CropLatchRunnable owner;

    UpdateBitmapRunnable(CropLatchRunnable cropLatchRunnable, Bitmap bitmap, CountDownLatch latch) {
        owner = cropLatchRunnable;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    public void run() {
        if (bitmap != owner.activity.currentBitmap && bitmap != null) {
            owner.activity.cropImageView.setImageBitmapResetBase(bitmap, true);
            // This is the bitmap that replaced the snapshot; it is recycled only after the view
            // has been given the snapshot.
            owner.activity.currentBitmap.recycle();
            owner.activity.currentBitmap = bitmap;
        }
        if (owner.activity.cropImageView.getScale() == 1.0f) {
            owner.activity.cropImageView.center(true, true);
        }
        // Counted down last, so the waiting CropLatchRunnable resumes only after the view updates
        // above.
        latch.countDown();
    }
}
