package navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Opens the screen under the paywall once it has closed: the paywall's back stack entry is removed if it is
 * still there (the paywall's own pop may have been dropped after the state was saved).
 */
object PaywallRouter {
    private const val SUBSCRIPTION_FRAGMENT_TAG = "SubscriptionFragmentTagNew"

    fun open(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        // Popping after the state is saved would throw, so nothing is popped then. INCLUSIVE
        // removes the paywall's entry and every entry above it.
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(SUBSCRIPTION_FRAGMENT_TAG) != null) {
            fragmentManager.popBackStack(SUBSCRIPTION_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
