/*
 * Ad callback for the library screen. Its loaded and failed handlers take no action, so ad results
 * change nothing on screen.
 */
package dl.heart.frames.activity;

import com.google.android.gms.ads.AdListener;

class LibraryAdListener extends AdListener {

    final LibraryActivity libraryActivity;

    LibraryAdListener(LibraryActivity libraryActivity)
    {
        super();
        this.libraryActivity = libraryActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {
    }
}
