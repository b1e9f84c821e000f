package dl.heart.frames.utils;

import android.app.Activity;
import android.view.MenuItem;

import com.a.a.b.g_2;

/**
 * Simple activity base class to factor out common things like setting up the image loader.
 */
public abstract class BaseActivity  extends Activity {

    /**
     * Every subclass shares the instance returned by g_2.a().
     */
    public g_2 imageLoader = g_2.a();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // Returning false leaves the menu item to default handling.
        return false;
    }
}
