/*
 * Loaded state whose loadedTime is passed in explicitly instead of defaulting to construction
 * time.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

data class FailedButLoadedAd(
    override val loadedTime: Long,
    override val nativeAd: NativeAd
) : LoadedAd(
    loadedTime = loadedTime,
    nativeAd = nativeAd
) {
    /**
     * The printed label differs from the class name.
     */
    override fun toString(): String {
        return "FailedButWeHaveALoadedAd(loadedTime=$loadedTime, nativeAd=$nativeAd)"
    }
}
