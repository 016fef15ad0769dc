package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.internal.user.UserProperties

/** What the sender asks of the analytics tools besides reporting events. */
internal sealed class ToolAction {
    data class SetUserIdAction(val userId: String) : ToolAction()
    data class SetUserPropertiesAction(val userProperties: UserProperties) : ToolAction()
    /**
     * A single object: a flush carries no data, so all flushes are equal.
     */
    object FlushAction : ToolAction()
}
