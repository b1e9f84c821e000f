/*
 * Supplies a Gallery with one square ImageView per drawable resource id in the array, each size by
 * size pixels and center-cropped, while item and id are simply the position.
 */
package dl.heart.frames.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageGalleryAdapter extends BaseAdapter {
    private Context context;
    private int imageSize;
    private int[] imageIds = null;

    public ImageGalleryAdapter(Context context, int[] imageIds, int size) {
        this.imageIds = imageIds;
        this.context = context;
        this.imageSize = size;
    }

    public int getCount() {
        return this.imageIds.length;
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not used, so no view is reused
        // between positions.
        ImageView imageView = new ImageView(this.context);
        imageView.setImageResource(this.imageIds[position]);
        // The params type matches a Gallery parent; a size of 120 gives a 120 by 120 pixel cell
        // that CENTER_CROP fills.
        imageView.setLayoutParams(new Gallery.LayoutParams(this.imageSize, this.imageSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
