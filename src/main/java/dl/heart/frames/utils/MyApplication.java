/*
 * Sets up the ImageLoader singleton when the process starts. Application.onCreate runs before any
 * activity, so the instance that BaseActivity and JsonLoadTask get from getInstance() is ready.
 * The default display options cache in memory and on disk, scale images exactly, and fade them in
 * over 300 ms.
 */
package dl.heart.frames.utils;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Configures the shared ImageLoader instance once, before any activity uses it. 100 * 1024 * 1024
        // is 104,857,600.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Disk cache files are named by the MD5 hash of the image URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .build();

        // Other ImageLoader calls need this init to have run first.
        ImageLoader.getInstance().init(config);
    }
}
