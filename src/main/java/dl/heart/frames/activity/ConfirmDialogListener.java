/*
 * Routes the edit-frame dialog choice: item 0 opens the gallery, and any other value, including
 * negative button codes, opens the camera.
 */
package dl.heart.frames.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final EditFrameActivity activity;

    ConfirmDialogListener(EditFrameActivity editFrameActivity) {
        activity = editFrameActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.openGallery();
        } else {
            activity.openCamera();
        }
    }
}
