/*
 * Hides both galleries and makes the base bitmap the shared current photo and the preview image
 * again.
 */
package dl.heart.frames.activity;

import android.view.View;

import dl.heart.frames.utils.AppConstants;

class UndoClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    UndoClickListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    public void onClick(View v) {
        activity.overlayGallery.setVisibility(View.GONE);
        activity.effectGallery.setVisibility(View.GONE);

        // With no base bitmap, the current photo and the preview stay as they are.
        if (activity.baseBitmap != null) {
            AppConstants.photoBitmap = activity.baseBitmap;
            activity.previewImage.setImageBitmap(AppConstants.photoBitmap);
        }
    }
}
