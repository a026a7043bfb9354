package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad request builder; the test device is not used, as no ad is fetched.
public class f {
    public f c(String testDevice) {
        return this;
    }

    public d_2 a() {
        return new d_2();
    }
}
