/*
 * Successful load whose loadedTime defaults to construction time, since only nativeAd is passed.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

data class AdLoaded(override val nativeAd: NativeAd) : LoadedAd(nativeAd = nativeAd)
