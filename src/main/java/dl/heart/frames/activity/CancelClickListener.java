/*
 * Closes the crop screen with RESULT_CANCELED.
 */
package dl.heart.frames.activity;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CropPhotoActivity activity;

    CancelClickListener(CropPhotoActivity cropPhotoActivity) {
        activity = cropPhotoActivity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so that it is delivered with the closing activity.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
