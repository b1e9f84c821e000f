/*
 * Shows or hides the photo editor's effect panel on each click.
 */
package dl.heart.frames.activity;

import android.view.View;

class ToggleEffectPanelListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    ToggleEffectPanelListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    /**
     * Keeps the panels exclusive. Opening or closing this one always hides overlayGallery.
     */
    public void onClick(View view) {
        if (activity.effectGallery.getVisibility() == View.GONE) {
            activity.effectGallery.setVisibility(View.VISIBLE);
        } else {
            activity.effectGallery.setVisibility(View.GONE);
        }
        // Runs on both branches, so the overlay panel is gone whatever state it was in.
        activity.overlayGallery.setVisibility(View.GONE);
    }
}
