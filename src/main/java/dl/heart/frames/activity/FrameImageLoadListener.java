/*
 * Drives a grid cell's progress bar from image-loading events. The bar is reset to zero and shown
 * when a load starts, and hidden when the load fails or completes.
 */
package dl.heart.frames.activity;

import android.graphics.Bitmap;
import android.view.View;

class FrameImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{

    final FrameGridAdapter adapter;
    final FrameViewHolder holder;

    FrameImageLoadListener(FrameGridAdapter adapter, FrameViewHolder holder)
    {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        holder.progressBar.setProgress(0);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        // The bar is hidden on failure as well as on success, so no stalled bar stays visible.
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        holder.progressBar.setVisibility(View.GONE);
    }
}
