/*
 * Failure categories reported beside the error in a failed sync result.
 */
package com.elvalia.payboxlib.controller.sync

enum class SyncFailReason { ILLEGAL_STATE_ERROR, BILLING_ERROR, NETWORK_ERROR, SERVER_ERROR }
