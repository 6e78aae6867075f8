// Stand-in for AdMob's LoadAdError (AdMob is not served here and is not rebuilt).
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike AdMob's.
 */
public class LoadAdError {
}
