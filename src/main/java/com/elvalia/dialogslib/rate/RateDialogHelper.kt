package com.elvalia.dialogslib.rate

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.rate.RateDialogConfigHolder
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import kotlin.random.Random

/**
 * Decides whether to ask for a rating and shows the rate dialog. The remote `rate_dialog_config`
 * gives the share of screens, in percent, that ask.
 */
object RateDialogHelper {

    /**
     * This tag names the shown dialog in the fragment manager.
     */
    private const val TAG = "RateDialogFragment"

    private val configHolder = RateDialogConfigHolder()

    /**
     * Random.nextInt(100) gives 0 to 99, so a showPercentage of 30 asks on about 30 of 100 calls.
     * A missing value counts as 100, 0 never asks and anything above 100 always asks.
     */
    fun isRateAvailable(context: Context): Boolean =
        Random.nextInt(100) < (configHolder.getRateConfig().showPercentage ?: 100L)

    fun showRateDialog(
        applicationContext: Context,
        fragmentManager: FragmentManager,
        onPositiveButtonClicked: () -> Unit
    ) {
        RateDialogFragment.newInstance(true).apply {
            setOnRateNowClicked(onPositiveButtonClicked)
        }.show(fragmentManager, TAG)
    }
}
