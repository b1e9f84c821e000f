/*
 * Passes the activity's current bitmap to a runnable posted on the activity's handler, blocks
 * until that runnable has run, then runs refreshRunnable.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropLatchRunnable implements Runnable {
    final CropPhotoActivity activity;

    CropLatchRunnable(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
    }

    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap bitmap = activity.currentBitmap;
        activity.handler.post(new UpdateBitmapRunnable(this, bitmap, latch));
        try {
            // Must not run on the handler's own thread, because the posted runnable could then
            // never run to count the latch down.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.refreshRunnable.run();
    }
}
