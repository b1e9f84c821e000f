/*
 * Forwards clicks on its view to the frame activity's onBackPressed, so the button acts like the
 * back key.
 */
package dl.heart.frames.activity;

import android.view.View;

class FrameBackClickListener implements View.OnClickListener {
    final FrameActivity activity;

    FrameBackClickListener(FrameActivity frameActivity) {
        activity = frameActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
