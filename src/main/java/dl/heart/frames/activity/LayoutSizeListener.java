/*
 * After the first layout pass, sizes the frame container so its height keeps the aspect ratio of
 * the m1 drawable at the container's measured width.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import dl.heart.frames.R;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditFrameActivity activity;

    LayoutSizeListener(EditFrameActivity editFrameActivity) {
        activity = editFrameActivity;
    }

    public void onGlobalLayout() {
        // Removed first, so the height change below, which causes another layout, does not run
        // this again.
        activity.saveLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.frameHeight = activity.saveLayout.getMeasuredWidth();

        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m1);
        activity.frameImage.setImageResource(R.drawable.m1);
        // Multiplying before dividing keeps integer precision: a 600 by 800 frame in a 1080-wide
        // layout gives 800 * 1080 / 600 = 1440.
        activity.saveLayout.getLayoutParams().height = (frame.getHeight() * activity.frameHeight / frame.getWidth());
    }
}
