/*
 * Shows interstitial ads with a two-minute gap between shows. init creates the single instance,
 * which starts the timer and loads a first ad. showAd displays a loaded ad only while canShowAd is
 * set, then clears the flag and restarts the timer, whose finish sets it again. Each close of an
 * ad triggers loadAd through AdCloseListener.
 */
package com.velrelia.crossword.manager;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velrelia.crossword.R;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;
    private Context context;
    private InterstitialAd interstitialAd;
    private CountDownTimer adTimer;
    boolean canShowAd = true;

    private InterstitialAdManager(Context context) {

        this.context = context;
        startTimer();
        loadAd();
    }

    /**
     * Returns null until init has been called.
     */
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
        // Both the length and the tick interval are 120000 ms (1000 * 60 * 2).
        adTimer = new AdRefreshTimer(this, 1000 * 60 * 2, 1000 * 60 * 2);
        adTimer.start();
    }

    private InterstitialAd createAd() {

        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        ad.setAdListener(new AdCloseListener(this));
        return ad;
    }

    final void loadAd() {

        // A new InterstitialAd object is created on every load rather than reloading the old one.
        interstitialAd = createAd();
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        interstitialAd.loadAd(adRequest);

    }

    public void showAd() {
        if(canShowAd && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            canShowAd = false;
            startTimer();
        } else if(!interstitialAd.isLoaded()) {
            loadAd();
        }

    }
}
