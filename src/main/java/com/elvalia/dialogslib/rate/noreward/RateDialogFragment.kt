/*
 * Star-rating dialog: each star view pushes a RateStarViewState with a 0-based index into the
 * binding, and the action button reads that index back to choose what happens. Every index logs
 * its own event. The fifth star (index 4) invokes the rate-now callback, and any other index shows
 * a thank-you toast. In every case the button then dismisses the dialog. Callbacks come in through
 * the setters, live in fields and are cleared in onDestroyView. Cancelability is written into the
 * arguments by newInstance and read back in onCreate.
 */
package com.elvalia.dialogslib.rate.noreward

import app.rate.NoRewardEventLogger
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import bindingdelegate.viewBinding
import app.ui.binding.StarBaseBinding
import app.ratedialog.RateStarViewState
import com.elvalia.dialogslib.R.layout as CrossPromoLayoutIds
import com.elvalia.dialogslib.R.string as CrossPromoStrings
import com.elvalia.dialogslib.R.style as CrossPromoStyles
import savedstate.logOnFirstCreate

class RateDialogFragment : DialogFragment() {

    private var onRateNowClicked: (() -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    val binding: StarBaseBinding by viewBinding(CrossPromoLayoutIds.dialogslib_rate)

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read from the arguments before super.onCreate runs. It is false when newInstance
        // was not used and there are no arguments.
        isCancelable = isCancellable()
        setStyle(STYLE_NORMAL, CrossPromoStyles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.run {
            logOnFirstCreate(savedInstanceState) { NoRewardEventLogger.logEvent("rate_dialog_view") }

            actionButton.setOnClickListener {
                // A null item or index -1 (the state set in onViewCreated, when no star is tapped)
                // falls to the else branch, which logs it as star 1. For example, tapping the
                // third star sets index 2, which logs "rate_dialog_star3" and shows the toast. The
                // fifth star sets index 4 and calls onRateNowClicked instead.
                when (item?.clickIndex ?: -1) {
                    0 -> {
                        NoRewardEventLogger.logEvent("rate_dialog_star1")
                        showThankYouToast()
                    }
                    1 -> {
                        NoRewardEventLogger.logEvent("rate_dialog_star2")
                        showThankYouToast()
                    }
                    2 -> {
                        NoRewardEventLogger.logEvent("rate_dialog_star3")
                        showThankYouToast()
                    }
                    3 -> {
                        NoRewardEventLogger.logEvent("rate_dialog_star4")
                        showThankYouToast()
                    }
                    4 -> {
                        NoRewardEventLogger.logEvent("rate_dialog_star5")
                        onRateNowClicked?.invoke()
                    }
                    else -> {
                        NoRewardEventLogger.logEvent("rate_dialog_star1")
                        showThankYouToast()
                    }
                }
                // This runs after every branch. It allows state loss, so a tap after the state is
                // saved does not throw.
                dismissAllowingStateLoss()
            }

            // Star views 1 to 5 map to indices 0 to 4, which the action button's when block relies
            // on.
            imgStar1.setOnClickListener { updateRating(0) }
            imgStar2.setOnClickListener { updateRating(1) }
            imgStar3.setOnClickListener { updateRating(2) }
            imgStar4.setOnClickListener { updateRating(3) }
            imgStar5.setOnClickListener { updateRating(4) }

            return root
        }
    }

    override fun onDestroyView() {
        // Releases the lambdas, which may capture caller objects, once the view is gone. After
        // this, neither callback fires until it is set again.
        onRateNowClicked = null
        onDismiss = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before the framework's own dismiss handling.
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Index -1 marks no selection, so pressing the action button at once takes the
            // fallback branch.
            item = RateStarViewState(-1)
            executePendingBindings()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Showing after the state was saved throws; the dialog is skipped.
        }
    }

    fun setOnDismiss(onDismiss: () -> Unit) {
        this.onDismiss = onDismiss
    }

    fun setOnRateNowClicked(onRateNowClicked: () -> Unit) {
        this.onRateNowClicked = onRateNowClicked
    }

    /**
     * Replaces the whole view state and flushes bindings immediately, so the stars update in the
     * same frame. It touches binding, so it needs a live view.
     */
    fun updateRating(clickIndex: Int) {
        binding.apply {
            item = RateStarViewState(clickIndex)
            executePendingBindings()
        }
    }

    fun showThankYouToast() {
        // Uses the application context. If the fragment is already detached, context is null and
        // no toast is shown.
        context?.applicationContext?.let { context ->
            Toast.makeText(
                context,
                CrossPromoStrings.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun isCancellable(): Boolean {
        // Bundle.getBoolean returns false for a missing key, and a null bundle also yields false.
        return arguments?.getBoolean(BUNDLE_KEY_IS_CANCELLABLE) ?: false
    }

    companion object {
        private const val BUNDLE_KEY_IS_CANCELLABLE = "BUNDLE_KEY_IS_CANCELLABLE"

        /**
         * The flag lives in arguments rather than a field, so the framework restores it when it
         * recreates the fragment.
         */
        fun newInstance(isCancellable: Boolean): RateDialogFragment {
            return RateDialogFragment().apply {
                arguments = bundleOf(BUNDLE_KEY_IS_CANCELLABLE to isCancellable)
            }
        }
    }
}
