package com.velrelia.crossword.manager;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.j;
import com.velrelia.crossword.R;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;
    private Context context;
    private j interstitialAd;
    private CountDownTimer adTimer;
    boolean canShowAd = true;

    private InterstitialAdManager(Context context) {

        this.context = context;
        startTimer();
        loadAd();
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public synchronized static void init(Context context) {

        if (instance == null)
            instance = new InterstitialAdManager(context);
    }

    // Blocks further ads until the two-minute timer finishes.
    private void startTimer() {

        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new AdRefreshTimer(this, 1000 * 60 * 2, 1000 * 60 * 2);
        adTimer.start();
    }

    private j createAd() {

        j _ad = new j(context);
        _ad.a(context.getResources().getString(R.string.interstitial_ad_unit_id));
        _ad.a(new AdCloseListener(this));
        return _ad;
    }

    final void loadAd() {

        interstitialAd = createAd();
        d_2 adRequest = new f()
                .c("android_studio:ad_template")
                .a();
        interstitialAd.a(adRequest);

    }

    public void showAd() {
        if(canShowAd && interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
            canShowAd = false;
            startTimer();
        } else if(!interstitialAd.a()) {
            loadAd();
        }

    }
}
