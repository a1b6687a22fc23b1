// Stand-in for Google Mobile Ads' AdView (the SDK is not served and an ad service is not rebuilt):
// an empty view; no ad is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        // Ignores the adSize and adUnitId attributes the SDK reads.
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
