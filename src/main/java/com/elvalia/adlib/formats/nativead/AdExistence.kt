/*
 * Two outcomes: a NativeAd is present, or the single NotExists marker.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

sealed class AdExistence {
    data class Exists(val nativeAd: NativeAd) : AdExistence()
    object NotExists : AdExistence()
}
