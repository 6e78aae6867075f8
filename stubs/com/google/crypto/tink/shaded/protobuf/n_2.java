// Stand-in for AdMob's FullScreenContentCallback, under the name the app's code extends (AdMob is
// not served here and is not rebuilt): p0() the ad was shown, l0() it was dismissed, n0(error) it
// failed to show.
package com.google.crypto.tink.shaded.protobuf;

import admodel.AdDisplayError;

public abstract class n_2 {

    public void p0() {
    }

    public void l0() {
    }

    public void n0(AdDisplayError error) {
    }
}
