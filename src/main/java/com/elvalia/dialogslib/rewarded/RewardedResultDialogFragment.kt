/*
 * Shows the result of a reward unlock. An Int argument under KEY_IS_REWARD_EARNED picks the
 * content: 1 gives the congratulations title, the unlocked text and an animated check. 2 gives the
 * failure title and text with an animated cross. Any other value dismisses at once. The dialog is
 * not cancelable, so the close button is the user's way out, and show swallows the exception
 * thrown after the state is saved.
 */
package com.elvalia.dialogslib.rewarded

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import databinding.RewardedResultBinding
import com.elvalia.dialogslib.R.drawable as CrossPromoDrawables
import com.elvalia.dialogslib.R.layout as CrossPromoLayoutIds
import com.elvalia.dialogslib.R.string as CrossPromoStrings
import com.elvalia.dialogslib.R.style as CrossPromoStyles
import bindingdelegate.viewBinding

class RewardedResultDialogFragment : DialogFragment() {

    val binding: RewardedResultBinding by viewBinding(CrossPromoLayoutIds.dialog_rewarded_result)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        setStyle(STYLE_NORMAL, CrossPromoStyles.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null bundle gives null, and a missing key makes getInt return 0, so both reach the
        // else branch. A stray value such as 3 also just dismisses.
        when (arguments?.getInt(KEY_IS_REWARD_EARNED)) {
            1 -> {
                binding.titleText.text = requireContext().getString(CrossPromoStrings.segmentationuilib_congrats)
                binding.descriptionText.text =
                    requireContext().getString(CrossPromoStrings.segmentationuilib_premium_items_unlocked)
                // The image is set before starting it. The safe cast skips the animation if the
                // resource does not inflate to an AnimatedVectorDrawable.
                binding.imgResult.setImageResource(CrossPromoDrawables.ic_animated_check)
                (binding.imgResult.drawable as? AnimatedVectorDrawable)?.start()
            }
            2 -> {
                binding.titleText.text = requireContext().getString(CrossPromoStrings.segmentationuilib_oops)
                binding.descriptionText.text = requireContext().getString(CrossPromoStrings.segmentationuilib_unlock_failed)
                binding.imgResult.setImageResource(CrossPromoDrawables.ic_animated_cross)
                (binding.imgResult.drawable as? AnimatedVectorDrawable)?.start()
            }
            else -> {
                // The listener below is still attached on this path, but the dialog is already
                // being dismissed.
                dismissAllowingStateLoss()
            }
        }

        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Showing after the state was saved throws; the dialog is skipped.
        }
    }

    companion object {

        /**
         * Callers must put an Int here: 1 for earned, 2 for failed.
         */
        const val KEY_IS_REWARD_EARNED = "KEY_IS_REWARD_EARNED"

    }

}
