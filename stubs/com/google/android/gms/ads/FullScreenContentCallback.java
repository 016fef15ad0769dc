// Stand-in for Google Mobile Ads: the callbacks of a full-screen ad.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}
    public void onAdImpression() {}
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
    public void onAdDismissedFullScreenContent() {}
}
