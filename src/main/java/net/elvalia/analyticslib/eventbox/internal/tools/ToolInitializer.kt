package net.elvalia.analyticslib.eventbox.internal.tools

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import net.elvalia.analyticslib.eventbox.EventBoxConfig

/**
 * Sets up the analytics tools named by the reporter configs and reports when they are ready;
 * events wait in the queue until then. The Firebase and Mixpanel tools are not in this build, so
 * there is nothing to set up and the tools are ready as soon as initialize runs.
 */
internal class ToolInitializer {

    /**
     * A state flow, so a late collector gets the current value at once.
     */
    private val initialized = MutableStateFlow(false)

    suspend fun initialize(context: Context, reporters: List<EventBoxConfig>) {
        // Marks the tools ready at once. Calling again changes nothing.
        initialized.value = true
    }

    /**
     * Emits false until initialize runs, then true.
     */
    fun flowOf(): Flow<Boolean> = initialized
}
