/*
 * Replaces the crop screen's current bitmap with the result of BitmapUtil.rotate by -90, shows it
 * in the crop view with its base reset, then runs refreshRunnable.
 */
package dl.heart.frames.activity;

import android.view.View;

import dl.heart.frames.crop.BitmapUtil;
import dl.heart.frames.crop.ImageRotateBitmap;

class RotateLeftListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    RotateLeftListener(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
    }

    public void onClick(View v) {
        activity.currentBitmap = BitmapUtil.rotate(activity.currentBitmap, -90);
        ImageRotateBitmap bitmap = new ImageRotateBitmap(activity.currentBitmap);
        activity.cropImageView.setImageRotateBitmapResetBase(bitmap, true);
        activity.refreshRunnable.run();
    }
}
