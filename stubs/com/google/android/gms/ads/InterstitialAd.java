// Stand-in for the ad service's interstitial, which is not rebuilt here: it serves no ad. A load
// ends at once and tells the listener; a() (is an ad loaded) answers false, b() (show) has
// nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private a_2 listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.a();
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
