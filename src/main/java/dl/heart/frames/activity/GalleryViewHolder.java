/*
 * Wraps one library grid cell and its thumbnail image view. GalleryAdapter fills the thumbnail
 * with Glide on each bind.
 */
package dl.heart.frames.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import dl.heart.frames.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    final GalleryAdapter adapter;
    public ImageView thumbnail;

    public GalleryViewHolder(GalleryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        thumbnail = view.findViewById(R.id.img_rowgallery);
    }
}
