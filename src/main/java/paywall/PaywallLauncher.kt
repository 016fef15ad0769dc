package paywall

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Listens for the paywall (SubscriptionFragment) closing and then runs onOpen; restore attaches the listener
 * again after the activity is recreated.
 */
object PaywallLauncher {
    private const val SUBSCRIPTION_FRAGMENT_RESULT = "SubscriptionFragmentResult"

    fun show(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, onOpen: () -> Unit) {
        // There is one listener per key, so a later call replaces it. It fires only while the
        // owner is at least started.
        fragmentManager.setFragmentResultListener(SUBSCRIPTION_FRAGMENT_RESULT, lifecycleOwner) { _, _ -> onOpen() }
    }

    fun restore(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, onOpen: () -> Unit) =
        show(fragmentManager, lifecycleOwner, onOpen)
}
