/*
 * Routes analytics events to the configured reporting tools, holding them back until those tools
 * report that they are initialized. Public calls launch coroutines on one shared scope. Events
 * that arrive before initialization go into an EventQueue, and once the initialization flow emits
 * true, the queue is drained back through sendEvent. After that point, events pass through the
 * interceptors and then go to the reporter executor. User ID and user property changes are
 * observed and handed to the tools as queued ToolActions, and a push token sync runs for each
 * distinct user ID.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import com.elvalia.gallerylib.ui.GalleryPermissionHolder
import datastore.AnalyticsDataStore
import eventqueue.EventQueue
import eventqueue.EventQueueItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AnalyticsLogger
import logging.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.interceptor.DefaultEventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor
import net.elvalia.analyticslib.eventbox.internal.interceptor.appendInterceptor
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenSyncer
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporterExecutor
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.tools.ToolAction
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor
import net.elvalia.analyticslib.eventbox.internal.tools.ToolInitializer
import net.elvalia.analyticslib.eventbox.internal.user.DefaultUserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviderMerger
import net.elvalia.analyticslib.eventbox.internal.user.appendUserPropertiesProvider
import pro.eventmapping.NonProEventChecker
import pro.eventmapping.ProEventMapper
import pro.eventmapping.ReservedKeyChecker

class EventSenderImpl(
    private val context: Context,
    reporterList: List<EventBoxConfig>,
    interceptors: List<EventBoxInterceptor>,
    userPropertiesProviders: List<UserPropertiesProvider>,
    loggerConfig: LoggerConfig,
    analyticsDataStore: AnalyticsDataStore? = null,
    userIDGenerator: UserIDGenerator? = null,
    galleryPermissionStateProducer: GalleryPermissionHolder? = null,
    proEventConfig: ProEventConfig? = null
) : EventSender {

    private val reporters: List<EventBoxConfig> = reporterList

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the scope or the
     * other coroutines, so one failed send does not stop later sends.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val userDataSource = UserDataSource.create(context, scope, userIDGenerator)
    private val sessionDataSource = SessionDataSource(context, scope, galleryPermissionStateProducer)

    private val toolInitializer = ToolInitializer()
    private val analyticsLogger = AnalyticsLogger(analyticsDataStore)

    private val reporter = EventReporterExecutor.create(
        toolsInstanceProvider = toolInitializer,
        reporters = reporterList,
        userDataSource = userDataSource,
        logger = analyticsLogger,
        loggerConfig = loggerConfig
    )

    /**
     * The caller's interceptors get a DefaultEventBoxInterceptor added through appendInterceptor,
     * built on the same session data source that backs getSessionState and isFirstSession.
     */
    private val interceptorExecutor = InterceptorExecutor(
        interceptors = interceptors.appendInterceptor(
            DefaultEventBoxInterceptor(
                sessionDataSource
            )
        ),
    )

    private val toolActionExecutor = ToolActionExecutor.create(toolInitializer, reporterList)

    /**
     * The caller's providers are combined with a DefaultUserPropertiesProvider that reads
     * userDataSource. merge() on this merger supplies the first user properties set in init.
     */
    private val userPropertyMerger = UserPropertyProviderMerger(
        userPropertyProviderList = userPropertiesProviders.appendUserPropertiesProvider(
            DefaultUserPropertiesProvider(userDataSource)
        )
    )

    private val pushTokenProvider = PushTokenProvider(
        userDataSource = userDataSource,
        pushTokenDataSource = analyticsDataStore
    )

    private val pushTokenSyncer = PushTokenSyncer.createSyncer(pushTokenProvider)

    private val eventQueue = EventQueue()
    private var isInitialized: Boolean = false

    private val eventRepository = ReservedKeyChecker(analyticsLogger)
    /**
     * Pro events are mapped with the reserved-key checker and the optional proEventConfig before
     * they join the normal send path.
     */
    private val proEventMapper = ProEventMapper(
        reservedKeyChecker = eventRepository,
        eventChecker = proEventConfig
    )

    private val eventBuffer = NonProEventChecker(analyticsLogger)

    init {
        scope.launch {
            toolInitializer.initialize(context, reporterList)
        }

        scope.launch {
            // The observe functions each launch their own coroutine, so they keep running after
            // this block returns. Each true emission starts another set of them.
            toolInitializer.flowOf().collectLatest { isToolsInitialized ->
                if (isToolsInitialized) {
                    isInitialized = true

                    observeUserID()
                    observeUserPropertiesData()
                    observeEventQueue()
                }
            }
        }

        // Once the tools are ready, the merged provider properties are stored through
        // setUserProperties. observeUserPropertiesData then forwards them to the tools.
        scope.launch {
            toolInitializer.flowOf().collectLatest { isToolsInitialized ->
                if (isToolsInitialized) {
                    val userProperties = userPropertyMerger.merge()
                    setUserProperties(userProperties)
                }
            }
        }
    }

    override fun sendEvent(eventRequest: EventRequest) {
        scope.launch {
            eventBuffer.checkNotProEvent(eventRequest)
            sendEventInternally(eventRequest)
        }
    }

    override fun sendProEvent(proEventRequest: ProEvent) {
        // Mapping runs on the caller's thread before the launch, so an exception from mapEvent
        // reaches the caller instead of the scope.
        val event = proEventMapper.mapEvent(proEventRequest)
        scope.launch {
            sendEventInternally(event)
        }
    }

    private suspend fun sendEventInternally(eventRequest: EventRequest) {
        // Until the tools are initialized, events wait in the queue.
        if (!toolInitializer.flowOf().first()) {
            eventQueue.enqueue(eventRequest)
        } else {
            // The reporter receives the event as returned by the interceptors, not the original
            // request.
            val processedEvent = interceptorExecutor.execute(eventRequest)
            reporter.report(processedEvent)
        }
    }

    override fun setUserProperties(userProperties: Map<String, Any?>) {
        scope.launch {
            // Null values are dropped before storing. For example, {"plan" to "pro", "age" to
            // null} is stored as {"plan" to "pro"}.
            userDataSource.setUserProperties(buildMap { userProperties.forEach { (k, v) -> if (v != null) put(k, v) } })
        }
    }

    override suspend fun isFirstSession(): Boolean {
        // The result is true only if the first emitted count is exactly 1; a count of 0 or 2 gives
        // false.
        return sessionDataSource.sessionCount().first() == 1L
    }

    override fun setUserId(userID: String) {
        scope.launch {
            userDataSource.setUserID(userID)
        }
    }

    fun sendAppEditEvent() {
        scope.launch {
            // This call skips the NonProEventChecker but still waits in the queue if the tools are
            // not ready.
            sendEventInternally(EventRequest.EventRequestBuilder("app_edit").build())
        }
    }

    override fun getSessionState(): Flow<SessionData> {
        return sessionDataSource.sessionData()
    }

    override fun getUserIdFlow(): Flow<String> {
        return userDataSource.userID()
    }

    override fun flush() {
        // Flushing is queued as a tool action; it does not touch the pending EventQueue.
        toolActionExecutor.enqueue(ToolAction.FlushAction)
    }

    internal fun getReporters(): List<EventBoxConfig> = reporters

    internal fun observeSessionCount() = sessionDataSource.sessionCount()

    private fun observeEventQueue() {
        scope.launch {
            eventQueue.flowOf().collectLatest { eventQueueItem ->
                if (eventQueueItem is EventQueueItem.Events) {
                    eventQueueItem.items().forEach {
                        // Each queued event goes back through sendEvent, so it is checked again
                        // and sent in its own coroutine. Because the tools are ready by now, it
                        // reaches the interceptors instead of being queued again.
                        sendEvent(it)
                    }
                    eventQueue.clear()
                }
            }
        }
    }

    private fun observeUserID() {
        scope.launch {
            // distinctUntilChanged means that re-emitting the same ID does not trigger another
            // push token sync. The sync finishes before the SetUserIdAction is queued.
            userDataSource.userID().distinctUntilChanged().collectLatest { userID ->
                pushTokenSyncer.sync()
                toolActionExecutor.enqueue(ToolAction.SetUserIdAction(userID))
            }
        }
    }

    private fun observeUserPropertiesData() {
        scope.launch {
            // Every emission is forwarded without removing duplicates. collectLatest only cancels
            // an enqueue that is still in progress when a newer value arrives.
            userDataSource.userProperties().collectLatest { userProperties ->
                toolActionExecutor.enqueue(ToolAction.SetUserPropertiesAction(userProperties))
            }
        }
    }
}
