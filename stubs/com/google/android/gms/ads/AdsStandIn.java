// Stand-in for Google Mobile Ads (not served by any registry): the shared part of the load and
// show behaviour. Every load answers on the main looper with an empty ad, or with the error a
// test puts in loadError; showing a full-screen ad runs its callbacks at once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdsStandIn {
    /** When a test sets this, every load fails with it. */
    public static LoadAdError loadError = null;

    private AdsStandIn() {}

    public static <T> void answer(AdLoadCallback<T> callback, T emptyAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadError != null) callback.onAdFailedToLoad(loadError);
            else callback.onAdLoaded(emptyAd);
        });
    }

    /** The members shared by the interstitial, rewarded and app-open ads. */
    public abstract static class FullScreenAd {
        private final String adUnitId;
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;

        protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

        public String getAdUnitId() { return adUnitId; }
        public ResponseInfo getResponseInfo() { return new ResponseInfo(AdsStandIn.class.getName()); }
        public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
        public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
        public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
        public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

        /** Shows nothing: the ad is shown, counted, paid nothing and dismissed at once. */
        public void show(Activity activity) {
            // All callbacks run inside show(), before it returns. Google Mobile Ads calls them
            // later, from the shown ad's activity.
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0L));
            if (callback != null) callback.onAdDismissedFullScreenContent();
        }
    }
}
