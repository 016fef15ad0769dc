// Stand-in for Google Mobile Ads: a native ad whose assets are all empty.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    /**
     * Every asset getter gives null, unlike a real ad's loaded assets.
     */
    public String getHeadline() { return null; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
    public Image getIcon() { return null; }
    public MediaContent getMediaContent() { return null; }
    public String getPrice() { return null; }
    public String getStore() { return null; }
    public Double getStarRating() { return null; }
    /**
     * Does nothing here.
     */
    public void destroy() {}

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
