// Stand-in for the ad SDK's AdListener: the callbacks an ad stand-in reports to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
