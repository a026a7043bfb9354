package com.velrelia.crossword.manager;

import com.google.android.gms.ads.a_2;

class AdCloseListener extends a_2 {
    final InterstitialAdManager owner;

    AdCloseListener(InterstitialAdManager interstitialAdManager) {
        super();
        owner = interstitialAdManager;

    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
        owner.loadAd();
    }
}
