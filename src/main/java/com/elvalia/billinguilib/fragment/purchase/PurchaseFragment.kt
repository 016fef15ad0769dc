/*
 * Shows the paywall screen and relays its buttons. The secondary button starts a purchase through
 * the view model from the hosting activity, and restore asks the view model to restore. Close
 * sends analytics, then asks a parent fragment, or failing that the activity, to dismiss. While
 * the view is at least STARTED, two coroutines collect from the view model. One pushes each state
 * copy into the binding and toasts a purchase result once. The other toasts restore events and
 * then clears them. shownResult is the only state kept between state copies.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import billingres.BillingLayouts
import calteto.PurchaseFragmentBinding
import com.elvalia.makeup.beauty.camera.R
import com.elvalia.payboxlib.PurchaseState as BoxPurchaseState
import kotlinx.coroutines.launch
import pro.analytics.ProPaywallAnalytics

/**
 * The paywall's purchase screen: shows the product's price and trial from PurchaseViewModel through the
 * data-bound layout fragment_purchase, and hands Continue, Restore and Close to the view model and the parent.
 */
class PurchaseFragment : Fragment() {

    /**
     * Implemented by the parent fragment or the hosting activity. The close button checks them in
     * that order and does nothing if neither implements it.
     */
    interface Listener {
        fun onDismissRequested()
    }

    companion object {
        fun newInstance() = PurchaseFragment()
    }

    /**
     * Scoped to this fragment, so it outlives view recreation but not the fragment itself.
     */
    private val viewModel: PurchaseViewModel by viewModels()

    /**
     * Set in onCreateView and read by the state collector, which starts only in onViewCreated.
     */
    private lateinit var binding: PurchaseFragmentBinding

    // The purchase result last told to the user, so a later state copy does not tell it again.
    private var shownResult: BoxPurchaseState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so a recreated fragment, for example after a configuration change,
        // sends it again.
        ProPaywallAnalytics.sendProView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, BillingLayouts.fragment_purchase, container, false)
        // The purchase flow is launched from the hosting activity.
        binding.secondaryButton.setOnClickListener { viewModel.startPurchase(requireActivity()) }
        binding.restoreText.setOnClickListener { viewModel.restoreSubscription() }
        binding.closeImage.setOnClickListener {
            ProPaywallAnalytics.sendProClosed()
            (parentFragment as? Listener ?: activity as? Listener)?.onDismissRequested()
        }
        binding.goPlayStoreButton.setOnClickListener {
            // The store page of whichever app this runs in, built from its package name.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=${requireContext().packageName}")
            // runCatching swallows the ActivityNotFoundException thrown when no app can open the
            // link, so the tap then does nothing.
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection ends when the view is destroyed and the
        // binding is not touched after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and start again when
            // it returns. After a restart the state collector can receive a result it already
            // showed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { state ->
                        binding.setViewModel(state)
                        // Applies the new state now instead of waiting for the next frame.
                        binding.executePendingBindings()
                        (state.purchaseResultState as? PurchaseState.PurchaseResultState)?.let { showResult(it.purchaseResult) }
                    }
                }
                launch {
                    viewModel.event.collect { event ->
                        if (event is RestoreState.Restored) {
                            // isUserPro picks the message: true gives the restore-success text,
                            // false the restore-failed text.
                            toast(if (event.isUserPro) R.string.billinguilib_restore_success else R.string.billinguilib_restore_failed)
                            // Resets the restore state in the view model once its outcome has been
                            // shown.
                            viewModel.clearRestoreState()
                        }
                    }
                }
            }
        }
    }

    private fun showResult(result: BoxPurchaseState) {
        // Compares by identity, not equality. A state copy carrying the very same result object is
        // skipped, while a new result object is shown even if it equals the last one.
        if (result === shownResult) return
        shownResult = result
        // Only Canceled, Failed and Success produce a toast. Any other purchase state shows
        // nothing but still becomes shownResult.
        when (result) {
            is BoxPurchaseState.Canceled -> toast(R.string.billinguilib_purchase_cancelled)
            // A refused verification still ends in Success, with stale data; only verified data makes the user pro.
            is BoxPurchaseState.Failed, is BoxPurchaseState.Success -> toast(
                if (result.makesUserPro()) R.string.billinguilib_purchase_success else R.string.billinguilib_purchase_failed
            )
            else -> Unit
        }
    }

    /**
     * text is a string resource id.
     */
    private fun toast(text: Int) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
