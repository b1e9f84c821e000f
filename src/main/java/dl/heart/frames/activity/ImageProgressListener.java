package dl.heart.frames.activity;

import android.view.View;

class ImageProgressListener
    implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final FrameGridAdapter adapter;
    final FrameViewHolder holder;

    ImageProgressListener(FrameGridAdapter framegridadapter, FrameViewHolder frameviewholder)
    {
        adapter = framegridadapter;
        holder = frameviewholder;
    }

    @Override
    public void onProgressUpdate(String s, View view, int i, int j)
    {
        // Converts i of j into a percent, so 512 of 2048 gives 25. With j at 0, a nonzero i rounds
        // to Integer.MAX_VALUE.
        holder.progressBar.setProgress(Math.round(100.0F * i / j));
    }
}
