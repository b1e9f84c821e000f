/*
 * Starts cropping on tap; if cropImage throws any exception, the crop screen is simply finished
 * and no result is set here.
 */
package dl.heart.frames.activity;

import android.view.View;

class CropClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    CropClickListener(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
    }

    public void onClick(View v) {
        try {
            activity.cropImage();
        } catch (Exception e) {
            activity.finish();
        }
    }
}
