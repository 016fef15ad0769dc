/*
 * Sealed base for ffmpeg extraction events, each carrying a label.
 */
package app.media.cache

sealed class FfmpegEvent(open val label: String)
