// Stand-in for AdMob's AdError given when a full-screen ad fails to show (AdMob is not served here
// and is not rebuilt).
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike AdMob's.
 */
public class AdError {
}
