package dl.heart.frames.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener used by JsonLoadTask; completed loads are ignored.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    /**
     * The listener keeps its task reachable for as long as the listener itself is referenced.
     */
    final JsonLoadTask owner;

    ImageLoadListener(JsonLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    }
}
