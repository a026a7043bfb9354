package com.google.android.gms.b;

// Stand-in for the round interface of Play services that ag, ak and ao implement.
interface ad {
    void a(byte[] in, byte[] out);
}
