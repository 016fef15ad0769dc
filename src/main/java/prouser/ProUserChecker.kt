package prouser

import android.content.Context
import premium.ProStatus

/**
 * The billing pro state, read before each ad load and show.
 */
object ProUserChecker {
    /**
     * Blocks the calling thread while PayBox yields its first subscription value.
     */
    fun isProUser(context: Context): Boolean = ProStatus.isAppPro(context)
}
