/*
 * Ad callbacks for the edit-frame screen; both the load-success and load-failure overrides are
 * empty, so ad events change nothing.
 */
package dl.heart.frames.activity;

import com.google.android.gms.ads.AdListener;

class EditFrameAdListener extends AdListener {
    final EditFrameActivity activity;

    EditFrameAdListener(EditFrameActivity editFrameActivity) {
        activity = editFrameActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {

    }
}
