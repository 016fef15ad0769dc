/*
 * Base for loaded states, with freshness judged by comparing loadedTime to the current clock.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

import java.util.concurrent.TimeUnit

/**
 * Means that ad has been loaded successfully.
 */
sealed class LoadedAd(
    open val loadedTime: Long = System.currentTimeMillis(),
    open val nativeAd: NativeAd
) : AdState() {
    /**
     * Fresh means under 4 hours (14,400,000 ms), so an ad loaded exactly 4 hours ago returns
     * false.
     */
    open fun isFresh(): Boolean =
        System.currentTimeMillis() - loadedTime < TimeUnit.HOURS.toMillis(4)
}
