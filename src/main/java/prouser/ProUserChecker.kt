package prouser

import android.content.Context
import premium.ProStatus

/**
 * Whether ads are skipped for a pro user: the same server-verified pro state as ProStatus.
 */
object ProUserChecker {
    fun isProUser(context: Context): Boolean = ProStatus.isAppPro(context)
}
