package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad request, built by f.
public class d_2 {
}
