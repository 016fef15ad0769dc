/*
 * Defines asynchronous loading of a FileBox response, plus a shared helper that sends errors to
 * the reporter except missing-network failures.
 */
package com.elvalia.filebox.core

import crashreport.ErrorReporter

import io.reactivex.Single

import java.io.FileNotFoundException
import java.net.UnknownHostException
import java.security.NoSuchAlgorithmException

interface FileBoxSource {

    @Throws(FileNotFoundException::class, NoSuchAlgorithmException::class)
    fun fetch(fileBoxParams: FileBoxParams): Single<FileBoxResponse>

    companion object ErrorHandler {

        fun handleError(throwable: Throwable) {
            // An unresolved host is treated as having no connectivity and is not reported.
            if (throwable is UnknownHostException) {
                //no internet error, ignore this error
                return
            }
            ErrorReporter.report(throwable)
        }
    }
}
