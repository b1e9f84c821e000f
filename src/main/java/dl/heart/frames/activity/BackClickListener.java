/*
 * Forwards clicks on its view to the edit-photo activity's onBackPressed, so the button acts like
 * the back key.
 */
package dl.heart.frames.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    BackClickListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
