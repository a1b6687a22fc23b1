// Stand-in for Google Mobile Ads' MobileAds: initialising does nothing; the rewarded instance
// never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Returns a new object per call, while the SDK returns a singleton.
        return new RewardedVideoAd();
    }
}
