// Stand-in for Google Mobile Ads: a rewarded ad (empty; see AdsStandIn).
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;

/**
 * show takes no reward listener here, so no reward is ever earned.
 */
public class RewardedAd extends AdsStandIn.FullScreenAd {
    private RewardedAd(String adUnitId) { super(adUnitId); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdsStandIn.answer(callback, new RewardedAd(adUnitId));
    }
}
