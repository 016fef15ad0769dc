/*
 * Decodes every .dat video in a folder into numbered PNG frames with ffmpeg, one background job
 * per file, and reports progress per label. scanFiles queues a request for each .dat lacking its
 * marker file and counts it under the label. The request subject hands each request to executeCmd,
 * which runs ffmpeg, writes the marker on success and counts the label down. When a label's count
 * reaches zero a completion event goes out, and observeResults delivers events on the main thread.
 */
package com.elvalia.facearlib.ffmpeg

import ffmpeg.FfmpegExecutor

import app.media.cache.FfmpegExtractionCompleted
import app.media.cache.FfmpegExtractionStarted
import app.media.cache.FfmpegRequestData
import app.media.cache.FfmpegEvent

import java.io.File
import java.util.HashMap

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class FfmpegExtractor {

    private val requestSubject = PublishSubject.create<FfmpegRequestData>()
    private val resultSubject = PublishSubject.create<FfmpegEvent>()
    private val disposables = CompositeDisposable()
    /**
     * Outstanding jobs per label. An entry stays at zero after finishing, which makes later scans
     * of that label return early.
     */
    private val requestCountMap = HashMap<String, Int>()

    init {
        // Each request is dispatched on an io thread, but executeCmd subscribes its own job, so
        // several extractions can run at once.
        requestSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                executeCmd(it)
            }, {
                //ignore
            })
            .let {
                disposables.add(it)
            }
    }

    fun executeCmd(ffmpegRequest: FfmpegRequestData) {
        val disposable = Completable
            .fromCallable {
                val extracted = try {
                    FfmpegExecutor.execute(ffmpegRequest.getCmd())
                    true
                } catch (e: Exception) {
                    false
                }
                // The marker is written only after ffmpeg returns without throwing, so a failed
                // part is queued again by a later scan on a new extractor.
                if (extracted) try {
                    // marker file telling that this part was already extracted
                    val file = File(
                        File(
                            ffmpegRequest.getVideoPath()
                        ).parent + File.separator + tempFileName(ffmpegRequest.getPartName())
                    )
                    file.createNewFile()
                } catch (e: Exception) {
                    //ignore
                }
                synchronized(requestCountMap) {
                    // A label missing from the map defaults to 1, so it drops to 0 and emits
                    // completion. Failed runs count down too, so completion means every queued
                    // part was attempted, not that all succeeded.
                    val requestCount = requestCountMap[ffmpegRequest.getLabel()] ?: 1
                    requestCountMap[ffmpegRequest.getLabel()] = requestCount - 1
                    if (requestCount - 1 == 0) {
                        resultSubject.onNext(
                            FfmpegExtractionCompleted(
                                ffmpegRequest.getLabel()
                            )
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.io())
            .subscribe({
                //ignore
            }, {
                //ignore
            })
        disposables.add(disposable)
    }

    fun observeResults(): Observable<FfmpegEvent> {
        // PublishSubject replays nothing, so events emitted before a subscriber attaches are lost.
        return resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun dispose() {
        if (disposables.isDisposed.not()) {
            disposables.dispose()
        }
    }

    fun extractAll(basePath: String) {
        // basePath is concatenated directly, so it must end with a separator.
        scanFiles(basePath + "aaatongue", "aaatongue")
    }

    fun scanFiles(
        path: String,
        label: String
    ) {
        if (requestCountMap.containsKey(label)) {
            return
        }

        val directory = try {
            File(path)
        } catch (e: Exception) {
            return
        }
        val datFiles = directory.listFiles()

        datFiles?.forEach { datFile ->
            if (datFile.absolutePath.endsWith(".dat")) {
                // Drops the ".dat" suffix: /x/lip.dat gives /x/lip, and the %d pattern makes
                // ffmpeg write /x/lip1.png, /x/lip2.png and so on, while -n keeps it from
                // overwriting existing frames.
                val pngImagePathEndWithoutPartName =
                    datFile.absolutePath.substring(
                        0,
                        datFile.absolutePath.length - 4
                    )
                val partName = datFile.nameWithoutExtension

                val cmd =
                    "-n -c:v libvpx-vp9 -i ${datFile.absolutePath} " + pngImagePathEndWithoutPartName +
                            "%d.png"
                try {
                    val tempFile = File(
                        datFile.parent + File.separator + tempFileName(partName)
                    )
                    // Started is emitted once per queued part, not once per label. If no part
                    // needs work, the label never enters the map.
                    if (!tempFile.exists()) {
                        requestCountMap[label] = (requestCountMap[label] ?: 0) + 1

                        resultSubject.onNext(
                            FfmpegExtractionStarted(
                                label
                            )
                        )

                        requestSubject.onNext(
                            FfmpegRequestData(
                                datFile.absolutePath,
                                cmd,
                                label,
                                partName
                            )
                        )
                    }
                } catch (e: Exception) {
                    //ignore
                }
            }
        }
    }

    private fun tempFileName(name: String) = "extracted_${name}.tmp"

    companion object
}
