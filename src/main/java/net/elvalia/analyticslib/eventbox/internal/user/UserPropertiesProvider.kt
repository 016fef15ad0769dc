package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.flow.first

/** A source of user properties that the sender pushes to the tools once they are ready. */
interface UserPropertiesProvider {
    suspend fun provide(): Map<String, Any>
}

/** Gives the user properties stored so far. */
internal class DefaultUserPropertiesProvider(private val userDataSource: UserDataSource) : UserPropertiesProvider {
    /**
     * Reads the current stored value once, without later updates. A null map reads as empty.
     */
    override suspend fun provide(): Map<String, Any> = userDataSource.userProperties().first().userProperties ?: emptyMap()
}

/** Merges the providers in list order, so a later provider wins on a repeated key. */
internal class UserPropertyProviderMerger(private val userPropertyProviderList: List<UserPropertiesProvider>) {
    /**
     * For example, [a=1] then [a=2, b=3] gives a=2, b=3.
     */
    suspend fun merge(): Map<String, Any> = buildMap { userPropertyProviderList.forEach { putAll(it.provide()) } }
}

/**
 * Returns a new list and leaves the original unchanged.
 */
internal fun List<UserPropertiesProvider>.appendUserPropertiesProvider(
    userPropertiesProvider: UserPropertiesProvider
): List<UserPropertiesProvider> = this + userPropertiesProvider
