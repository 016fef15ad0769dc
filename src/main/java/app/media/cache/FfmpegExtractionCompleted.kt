/*
 * Event for a finished extraction, identified by its label.
 */
package app.media.cache

data class FfmpegExtractionCompleted(override val label: String) : FfmpegEvent(label)
