// Stand-in for the ad service's interstitial, which is not rebuilt here: it serves no ad. A load
// ends at once and tells the listener; isLoaded() answers false, show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
