package app.ratedialog

import android.content.Context
import dialogslib.R

data class RateStarViewState(
    val clickIndex: Int = -1
) {

    /**
     * Determines the emoji resource for the selected star, one per star,
     * or the default emoji when no star is selected.
     */
    fun getEmojiResId(): Int {
        // clickIndex is zero-based: 0 is one star and 4 is five; -1, or any value outside 0 to 4,
        // means no star is chosen.
        return when (clickIndex) {
            0 -> R.drawable.dialogslib_rate_1_star_emoji
            1 -> R.drawable.dialogslib_rate_2_star_emoji
            2 -> R.drawable.dialogslib_rate_3_star_emoji
            3 -> R.drawable.dialogslib_rate_4_star_emoji
            4 -> R.drawable.dialogslib_rate_5_star_emoji
            else -> R.drawable.dialogslib_rate_default_emoji
        }
    }

    /**
     * Provides instructional text depending on how many stars have been tapped.
     *
     * 1–3 stars: a shared text
     * 4 stars and 5 stars: a text of their own
     * Default: the text shown before any star is tapped
     */
    fun getInfoText(context: Context): String {
        return when (clickIndex) {
            0, 1, 2 -> context.getString(R.string.dialogslib_rate_1_2_3_star_info_text)
            3 -> context.getString(R.string.dialogslib_rate_4_star_info_text)
            4 -> context.getString(R.string.dialogslib_rate_5_star_info_text)
            else -> context.getString(R.string.dialogslib_rate_default_info_text)
        }
    }

    /**
     * Determines the button label based on user rating.
     *
     * 5 stars: a label of its own
     * Default: the default label
     */
    fun getButtonText(context: Context): String {
        // Only index 4, the fifth star, gets its own label; -1 and 0 to 3 share the default.
        return if (clickIndex == 4)
            context.getString(R.string.dialogslib_rate_btn_5_star_text)
        else
            context.getString(R.string.dialogslib_rate_btn_default_text)
    }

    /**
     * Returns the appropriate star icon resource (filled or empty) for a given index.
     */
    fun getStarIcon(index: Int): Int {
        // Stars up to and including clickIndex are filled. For example, clickIndex 2 fills indexes
        // 0, 1 and 2; -1 fills none.
        return if (index <= clickIndex) R.drawable.dialogslib_ic_filled_star else R.drawable.dialogslib_ic_empty_star
    }

    /**
     * Transparency level of the UI elements. Reduced when no stars have been selected.
     */
    fun getAlpha(): Float {
        // The dimmed value applies only to -1; any other index, even one out of range, gives full
        // opacity.
        return if (clickIndex == -1) 0.3f else 1.0f
    }

    /**
     * Indicates whether the user has selected a star rating.
     */
    fun isSelected(): Boolean {
        return clickIndex != -1
    }
}
