/*
 * Handles taps in the frame list: a frame is selected only once the tapped item's progress bar is
 * gone, and otherwise the user is asked to wait.
 */
package dl.heart.frames.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import dl.heart.frames.R;

class FrameItemClickListener implements AdapterView.OnItemClickListener {
    final FrameActivity activity;

    FrameItemClickListener(FrameActivity frameActivity) {
        activity = frameActivity;
    }

    /**
     * Each item view must contain a view with id progress; otherwise the lookup returns null and
     * getVisibility throws.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only react once the item's thumbnail has finished loading
        if (((ProgressBar) view.findViewById(R.id.progress)).getVisibility() == View.GONE) {
            activity.selectFrame(position);
        } else {
            Toast.makeText(activity, activity.getString(R.string.msg_pleasewait), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
