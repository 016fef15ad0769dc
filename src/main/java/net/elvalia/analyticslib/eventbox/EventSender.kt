/*
 * Declares what an analytics backend must do (send events, expose session and user id flows, set
 * user data, flush) and provides a builder that constructs EventSenderImpl. The builder gathers
 * reporters only; its interceptor and user provider lists are never filled here, and logging stays
 * off through the default LoggerConfig.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import kotlinx.coroutines.flow.Flow
import logging.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesProvider

interface EventSender {

    fun sendProEvent(proEvent: ProEvent)
    fun sendEvent(eventRequest: EventRequest)
    fun getSessionState(): Flow<SessionData>
    fun getUserIdFlow(): Flow<String>
    fun setUserProperties(userProperties: Map<String, Any?>)
    fun flush()
    suspend fun isFirstSession(): Boolean
    fun setUserId(userId: String)


    class EventSenderBuilder(context: Context) {

        // Keeps the application context rather than the one passed in, so the builder and sender
        // do not hold on to an Activity.
        private val applicationContext = context.applicationContext

        private val reporters = mutableListOf<EventBoxConfig>()
        private val interceptors = mutableListOf<EventBoxInterceptor>()
        private val userProviders = mutableListOf<UserPropertiesProvider>()
        private var loggerConfig: LoggerConfig =
            LoggerConfig(isEnabled = false)

        fun addReporter(reporter: EventBoxConfig): EventSenderBuilder {
            reporters.add(reporter)
            return this
        }

        // Each call creates a new sender from the current lists and settings.
        fun build(): EventSender {
            return EventSenderImpl(
                applicationContext,
                reporters,
                interceptors,
                userProviders,
                loggerConfig
            )
        }
    }
}
