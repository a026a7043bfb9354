package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad request builder.
public class f {
    private String testDevice;

    public f c(String testDevice) {
        this.testDevice = testDevice;
        return this;
    }

    public d_2 a() {
        return new d_2(testDevice);
    }
}
