/*
 * Shows or hides the photo editor's overlay panel on each click.
 */
package dl.heart.frames.activity;

import android.view.View;

class ToggleOverlayPanelListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    ToggleOverlayPanelListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    /**
     * Keeps the panels exclusive. Opening or closing this one always hides effectGallery.
     */
    public void onClick(View view) {
        if (activity.overlayGallery.getVisibility() == View.GONE) {
            activity.overlayGallery.setVisibility(View.VISIBLE);
        } else {
            activity.overlayGallery.setVisibility(View.GONE);
        }
        // Runs on both branches, so the effect panel is gone whatever state it was in.
        activity.effectGallery.setVisibility(View.GONE);
    }
}
