package com.elvalia.adlib.formats.nativead

/**
 * Represents the current state of a native ad.
 * */
sealed class AdState {
    /**
     * Exhaustive over the sealed hierarchy: every LoadedAd exists, every NotLoaded does not.
     */
    open fun toAdExistence(): AdExistence {
        return when (this) {
            is LoadedAd -> AdExistence.Exists(nativeAd = nativeAd)
            is NotLoaded -> AdExistence.NotExists
        }
    }
}
