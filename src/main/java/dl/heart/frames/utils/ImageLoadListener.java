package dl.heart.frames.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.d;

/**
 * Image loading listener used by JsonLoadTask; completed loads are ignored.
 */
class ImageLoadListener extends d {

    /**
     * The listener keeps its task reachable for as long as the listener itself is referenced.
     */
    final JsonLoadTask owner;

    ImageLoadListener(JsonLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(String s, View view, Bitmap bitmap) {
    }
}
