/*
 * Stand-in for the ads service's ad request (the real ads SDK is not available here). It carries
 * nothing: the stand-in AdView loads no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
