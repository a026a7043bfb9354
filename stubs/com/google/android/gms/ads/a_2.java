package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad listener (no ads are fetched): failed to load, opened, closed.
public class a_2 {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }
}
