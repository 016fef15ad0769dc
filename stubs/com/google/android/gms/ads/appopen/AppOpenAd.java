// Stand-in for Google Mobile Ads: an app-open ad (empty; see AdsStandIn).
package com.google.android.gms.ads.appopen;

import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;

public class AppOpenAd extends AdsStandIn.FullScreenAd {
    private AppOpenAd(String adUnitId) { super(adUnitId); }

    /**
     * Context and request are ignored, and no ad is fetched from the network.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        AdsStandIn.answer(callback, new AppOpenAd(adUnitId));
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
