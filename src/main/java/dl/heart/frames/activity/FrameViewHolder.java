/*
 * Holds the child views of one frame grid cell, so getView skips looking them up again when the
 * cell is reused.
 */
package dl.heart.frames.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

class FrameViewHolder {

    final FrameGridAdapter adapter;
    ImageView image;
    FrameLayout frameLayout;
    ProgressBar progressBar;

    FrameViewHolder(FrameGridAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
