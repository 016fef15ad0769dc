/*
 * Holds one ffmpeg job: video path, command, label and part name, read through getters.
 */
package app.media.cache

data class FfmpegRequestData(
    private val videoPath: String,
    private val cmd: String,
    private val label: String,
    private val partName: String
) {

    fun getVideoPath() = videoPath

    fun getCmd() = cmd

    fun getLabel() = label

    fun getPartName() = partName
}
