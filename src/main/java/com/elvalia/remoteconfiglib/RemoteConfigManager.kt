/*
 * Adds a flow reporting sync progress to the value-reading contract.
 */
package com.elvalia.remoteconfiglib

import kotlinx.coroutines.flow.Flow

interface RemoteConfigManager : RemoteConfigReader {

    fun getSyncStatus(): Flow<SyncStatus>
}
