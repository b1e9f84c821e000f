/*
 * Replaces the crop screen's current bitmap with the result of BitmapUtil.rotate by 90, shows it
 * in a new ImageRotateBitmap with the view's base reset, then runs refreshRunnable.
 */
package dl.heart.frames.activity;

import android.view.View;

import dl.heart.frames.crop.BitmapUtil;
import dl.heart.frames.crop.ImageRotateBitmap;

class RotateRightListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    RotateRightListener(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
    }

    public void onClick(View v) {
        activity.currentBitmap = BitmapUtil.rotate(activity.currentBitmap, 90);
        ImageRotateBitmap bitmap = new ImageRotateBitmap(activity.currentBitmap);
        activity.cropImageView.setImageRotateBitmapResetBase(bitmap, true);
        activity.refreshRunnable.run();
    }
}
