/*
 * Restore outcome: idle, failed, or restored with the user's pro flag.
 */
package com.elvalia.billinguilib.fragment.purchase

sealed class RestoreState {
    object RestoreIdle : RestoreState()
    object RestoreFailed : RestoreState()
    data class Restored(val isUserPro: Boolean) : RestoreState()
}
