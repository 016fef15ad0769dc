package app.rewardedads

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Represents the current state of a rewarded ad.
 */
sealed class RewardedAdState {

    /**
     * Idle or failed to load.
     */
    val isIdleOrFailed: Boolean
        get() = this is IdleState || this is FailedState

    /**
     * Only states that carry an ad extend this class, so code that needs the ad can cast to it
     * rather than matching each state.
     */
    sealed class AdHolderState(open val rewardedAd: RewardedAd) : RewardedAdState()

    /**
     * Initial state of the rewarded ad.
     */
    object IdleState : RewardedAdState()

    /**
     * Ad is currently loading.
     */
    object LoadingState : RewardedAdState()

    /**
     * Ad has been successfully loaded and is ready to be shown.
     */
    data class Loaded(override val rewardedAd: RewardedAd) : AdHolderState(rewardedAd)

    /**
     * Ad failed to load.
     */
    object FailedState : RewardedAdState()
}
