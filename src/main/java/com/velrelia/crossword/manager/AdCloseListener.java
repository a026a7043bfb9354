/*
 * Ad listener that ignores load success and failure and, whenever an interstitial is closed, asks
 * its owning manager to load a fresh ad.
 */
package com.velrelia.crossword.manager;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
    final InterstitialAdManager owner;

    AdCloseListener(InterstitialAdManager interstitialAdManager) {
        super();
        owner = interstitialAdManager;

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        owner.loadAd();
    }
}
