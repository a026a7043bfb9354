package com.google.android.gms.ads;

// Stand-in for the ad SDK's ad request and its builder; the request agent is not used, as no ad is fetched.
public class AdRequest {

    public static class Builder {
        /**
         * The real builder keeps this agent in the built request; here it is dropped.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
