package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for the ad SDK's interstitial ad: no network; a load request makes it loaded,
// showing it uses it up and tells the listener that it was closed.
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes instantly even unloaded, unlike the SDK.
     */
    public void show() {
        loaded = false;
        if (listener != null)
            listener.onAdClosed();
    }
}
