// Stand-in for the ad service's ad listener, which is not rebuilt here: onAdLoaded() is told when
// a load ends.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
