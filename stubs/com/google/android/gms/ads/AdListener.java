package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad listener (no ads are fetched): failed to load, loaded, closed.
public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
