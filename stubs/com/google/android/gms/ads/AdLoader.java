// Stand-in for Google Mobile Ads: the native ad loader. A load answers on the main looper with a
// native ad whose assets are all empty, or fails with AdsStandIn.loadError.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded, AdListener adListener) {
        this.onLoaded = onLoaded;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // No network request is made. The outcome depends only on AdsStandIn.loadError as it
        // stands when the post runs.
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = AdsStandIn.loadError;
            if (error == null) onLoaded.onNativeAdLoaded(new NativeAd());
            else if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        public Builder(android.content.Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { onLoaded = listener; return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(onLoaded, adListener); }
    }
}
