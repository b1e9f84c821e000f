/*
 * Ad callbacks for the frame-list screen; both the load-success and load-failure overrides are
 * empty, so ad events change nothing.
 */
package dl.heart.frames.activity;

import com.google.android.gms.ads.AdListener;

class FrameAdListener extends AdListener {
    final FrameActivity activity;

    FrameAdListener(FrameActivity frameActivity) {
        activity = frameActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {

    }
}
