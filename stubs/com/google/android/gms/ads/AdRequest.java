// Stand-in for AdMob's AdRequest and its Builder (AdMob is not served here and is not rebuilt):
// a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    /**
     * No build() or options here, unlike AdMob's Builder.
     */
    public static class Builder {
    }
}
