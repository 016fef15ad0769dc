package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.EventBoxConfig

/**
 * Hands user id, user property and flush actions to the analytics tools. The Firebase and
 * Mixpanel tools are not in this build, so no tool is there to take them.
 */
internal class ToolActionExecutor private constructor() {

    companion object {
        fun create(toolInitializer: ToolInitializer, reporters: List<EventBoxConfig>) = ToolActionExecutor()
    }

    /**
     * Every action is dropped here; nothing is queued or run.
     */
    fun enqueue(action: ToolAction) {}
}
