/*
 * Adds the InitWorker tag to a one-time work request builder.
 */
package com.telriro.premiumhelper

import androidx.work.OneTimeWorkRequest

private val INIT_WORKER_AFTER_CALLBACK: (OneTimeWorkRequest.Builder) -> Unit = { builder ->
    builder.addTag("InitWorker")
}
