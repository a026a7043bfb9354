/*
 * Countdown with no per-tick work; when it runs out it sets the owning manager's canShowAd flag,
 * allowing the next interstitial to be shown.
 */
package com.velrelia.crossword.manager;

import android.os.CountDownTimer;

class AdRefreshTimer extends CountDownTimer {
    final InterstitialAdManager owner;

    AdRefreshTimer(InterstitialAdManager interstitialAdManager, long start, long step) {
        super(start, step);
        owner = interstitialAdManager;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        owner.canShowAd = true;
    }

}
