/*
 * Throws IllegalStateException when EventBox is used before initialize; it never returns.
 */
package net.elvalia.analyticslib.eventbox

internal fun throwNotInitialized(): Nothing =
    throw IllegalStateException("EventBox is not initialized. Call EventBox.initialize() in your Application onCreate().")
