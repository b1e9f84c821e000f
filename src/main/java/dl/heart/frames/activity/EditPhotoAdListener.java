/*
 * Ad callbacks for the edit-photo screen; both the load-success and load-failure overrides are
 * empty, so ad events change nothing.
 */
package dl.heart.frames.activity;

import com.google.android.gms.ads.AdListener;

class EditPhotoAdListener extends AdListener {
    final EditPhotoActivity activity;

    EditPhotoAdListener(EditPhotoActivity editPhotoActivity) {
        activity = editPhotoActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {

    }
}
