/*
 * Models the interstitial lifecycle as a closed set of states. The three states that carry an ad
 * share AdHolderState, so code can read ad without knowing which of them it has.
 */
package ads.interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

sealed class InterstitialAdState {

    object NotLoaded : InterstitialAdState()

    object Loading : InterstitialAdState()

    data class Loaded(val interstitialAd: InterstitialAd) : AdHolderState(interstitialAd)

    data class Showing(val interstitialAd: InterstitialAd) : AdHolderState(interstitialAd)

    object FailedToLoad : InterstitialAdState()

    data class FailedToShowed(val interstitialAd: InterstitialAd) : AdHolderState(interstitialAd)

    fun canLoad(): Boolean {
        /**
         * Only the two states without an ad allow a new request.
         */
        return this is NotLoaded || this is FailedToLoad
    }

    /**
     * ad returns the constructor argument, which is the same object as each subclass's
     * interstitialAd.
     */
    sealed class AdHolderState(private val adHolder: InterstitialAd) : InterstitialAdState() {
        open val ad: InterstitialAd
            get() {
                return adHolder
            }
    }
}
