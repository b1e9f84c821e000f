package dl.heart.frames.activity;

import android.view.View;

class ImageProgressListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final FrameGridAdapter adapter;
    final FrameViewHolder holder;

    ImageProgressListener(FrameGridAdapter adapter, FrameViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total)
    {
        // Converts current of total into a percent, so 512 of 2048 gives 25. With total at 0, a
        // nonzero current rounds
        // to Integer.MAX_VALUE.
        holder.progressBar.setProgress(Math.round(100.0F * current / total));
    }
}
