/*
 * Hosts the paywall screen and adds PurchaseFragment as its child. show() hides whatever fragment
 * is in the container and adds this one under a back-stack entry. onCreate reads the config from
 * arguments before onActivityCreated uses it to add the child. Both the back key and
 * PurchaseFragment's dismiss callback go through closeScreen. closeScreen posts an empty fragment
 * result and pops the activity's back stack.
 */
package com.elvalia.billinguilib.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import resources.LayoutIds
import app.resources.ViewIds

import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment

import calteto.ContainerBinding

import pro.analytics.ProPaywallAnalytics

class SubscriptionFragment : Fragment(), PurchaseFragment.Listener {

    companion object Factory {
        private const val KEY_SUBSCRIPTION_CONFIG = "KEY_SUBSCRIPTION_CONFIG"
        private const val SUBSCRIPTION_FRAGMENT_RESULT = "SubscriptionFragmentResult"
        private const val SUBSCRIPTION_FRAGMENT_TAG = "SubscriptionFragmentTagNew"

        /**
         * A null config is stored as-is, but addPurchaseFragment dereferences config with !!, so
         * the config must be non-null by the time the fragment is first created.
         */
        fun newInstance(config: SubscriptionConfig?): SubscriptionFragment {
            val subscriptionFragment = SubscriptionFragment()
            val arguments = Bundle()
            arguments.putParcelable(KEY_SUBSCRIPTION_CONFIG, config)
            subscriptionFragment.arguments = arguments
            return subscriptionFragment
        }

        // Hides the fragment currently in the container and adds the subscription screen on top of it
        fun show(fragmentManager: FragmentManager, containerId: Int, subscriptionConfig: SubscriptionConfig) {
            val currentFragment = fragmentManager.findFragmentById(containerId)
            val subscriptionFragment = newInstance(subscriptionConfig)
            val transaction = fragmentManager.beginTransaction()
            if (currentFragment != null) {
                // The hide is part of the same back-stack transaction, so popping this entry
                // re-shows the hidden fragment.
                transaction.hide(currentFragment)
            }
            // The same string serves as the fragment tag and the back-stack name.
            transaction.add(containerId, subscriptionFragment, SUBSCRIPTION_FRAGMENT_TAG)
                .addToBackStack(SUBSCRIPTION_FRAGMENT_TAG)
            // The commit does not throw if the activity state is already saved, but the
            // transaction can then be lost on restore.
            transaction.commitAllowingStateLoss()
        }
    }

    private lateinit var binding: ContainerBinding
    private var config: SubscriptionConfig? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On recreation the child fragment manager restores PurchaseFragment itself. Adding it
        // again would replace the restored instance and push another back-stack entry.
        if (savedInstanceState == null) {
            addPurchaseFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // onCreate runs before onActivityCreated, so config is set before addPurchaseFragment
        // reads it.
        config = arguments?.getParcelable(KEY_SUBSCRIPTION_CONFIG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_subscription, container, false)
        binding.root.apply {
            // The root must be focusable and hold focus, or the OnKeyListener receives no back key
            // events.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN closes and consumes the key, so one press closes the screen
                    // once. ACTION_UP returns false.
                    if (event?.action == KeyEvent.ACTION_DOWN) {
                        closeScreen()
                        return@OnKeyListener true
                    }
                }
                false
            })
        }
        return binding.root
    }

    private fun addPurchaseFragment() {
        // Static analytics fields are set from the config just before the child fragment is added.
        ProPaywallAnalytics.analyticsSource = config!!.subscriptionLaunchType
        ProPaywallAnalytics.analyticsFilter = config!!.itemId
        childFragmentManager
            .beginTransaction()
            .replace(ViewIds.containerSubscription, PurchaseFragment.newInstance())
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onDismissRequested() {
        closeScreen()
    }

    private fun closeScreen() {
        // Listeners registered for this key receive an empty bundle; the key alone signals
        // closure.
        setFragmentResult(SUBSCRIPTION_FRAGMENT_RESULT, Bundle())
        try {
            // Pops the top entry of the activity's manager, which is this fragment's entry when
            // nothing was pushed after show(). Any exception is swallowed, so the close then does
            // nothing further.
            activity?.supportFragmentManager?.popBackStackImmediate()
        } catch (ignored: Exception) {
        }

    }
}
