package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.SyncResult

/**
 * A failed sync maps to Restored(isUserPro = false) rather than RestoreFailed, so callers see it
 * as a non-pro restore.
 */
internal fun SyncResult.toRestoreState(): RestoreState {
    return when (this) {
        is SyncResult.SyncFailed -> RestoreState.Restored(isUserPro = false)
        is SyncResult.SyncSuccess -> RestoreState.Restored(isUserPro = subscriptionData.isUserPro)
    }
}
