/*
 * Enum of remote config sync states; no data is attached.
 */
package com.elvalia.remoteconfiglib

enum class SyncStatus {
    PROCESSING,
    COMPLETED,
    FAILED,
    FIREBASE_NOT_SUPPORTED
}
