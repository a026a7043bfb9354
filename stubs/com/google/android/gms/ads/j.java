package com.google.android.gms.ads;

import android.content.Context;

// Stand-in for the ad SDK's interstitial ad: no network; a load request makes it loaded,
// showing it uses it up and tells the listener that it was closed.
public class j {
    private a_2 listener;
    private boolean loaded;

    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        if (listener != null)
            listener.c();
    }
}
