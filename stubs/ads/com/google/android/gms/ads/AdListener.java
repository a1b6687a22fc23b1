// Stand-in for Google Mobile Ads' AdListener: the callbacks that the app overrides; the stand-in
// never calls them, as no ad is ever shown.
package com.google.android.gms.ads;

/**
 * The SDK class also has onAdLoaded and onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
