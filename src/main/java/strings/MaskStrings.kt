package strings

/**
 * The gallery library's strings.
 */
typealias MaskStrings = app.drawables.R.string
