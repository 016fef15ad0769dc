/*
 * Event for a started extraction, identified by its label.
 */
package app.media.cache

data class FfmpegExtractionStarted(override val label: String) : FfmpegEvent(label)
