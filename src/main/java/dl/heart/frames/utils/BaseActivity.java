package dl.heart.frames.utils;

import android.app.Activity;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Simple activity base class to factor out common things like setting up the image loader.
 */
public abstract class BaseActivity  extends Activity {

    /**
     * Every subclass shares the instance returned by ImageLoader.getInstance().
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves the menu item to default handling.
        return false;
    }
}
