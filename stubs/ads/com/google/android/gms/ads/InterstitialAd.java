// Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever loaded, so isLoaded() is false
// and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped, while the SDK keeps it for loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
