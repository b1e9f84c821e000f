/*
 * Applies the overlay icon at the tapped position. Any exception, including a position outside
 * wallBoxIcons, and any OutOfMemoryError are caught, and nothing is reported.
 */
package dl.heart.frames.activity;

import android.view.View;
import android.widget.AdapterView;

class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    final EditPhotoActivity activity;

    OverlayItemClickListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.applyOverlay(activity.wallBoxIcons[position]);
        } catch (Exception ignored) {

        } catch (OutOfMemoryError ignored) {
        }
    }
}
