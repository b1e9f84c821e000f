/*
 * Handles the edit screen's confirm button. In editor mode it saves the current photo; otherwise
 * it returns RESULT_OK to the caller. With no photo it only reports that the image is missing.
 */
package dl.heart.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dl.heart.frames.R;
import dl.heart.frames.utils.AppConstants;

class SaveOrReturnListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    SaveOrReturnListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    public void onClick(View v) {
        // Both galleries are hidden first, on every path.
        activity.overlayGallery.setVisibility(View.GONE);
        activity.effectGallery.setVisibility(View.GONE);

        if (AppConstants.photoBitmap != null) {
            if (activity.editorMode) {
                // A failed save has already said so.
                if (activity.saveBitmap(AppConstants.photoBitmap)) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_saveToSD), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Intent returnIntent = new Intent();
                // The intent carries no extras, and the edited image stays in
                // AppConstants.photoBitmap. setResult must come before the activity finishes for
                // the result to reach the caller.
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.onBackPressed();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
