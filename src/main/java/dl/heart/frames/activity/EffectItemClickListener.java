/*
 * Passes the tapped list position unchanged to EditPhotoActivity.applyEffect; the item view and
 * row id are not used.
 */
package dl.heart.frames.activity;

import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final EditPhotoActivity activity;

    EffectItemClickListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.applyEffect(position);
    }
}
