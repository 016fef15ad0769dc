/*
 * Tests the event sender under Robolectric: each newly built sender must raise the session count
 * by one, and sent events must reach the reporter with the session fields and the mapped
 * pro-purchase fields added. The delivery tests see events only through the log that reportedEvent
 * polls.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.LoggerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class EventBoxTest {

    private val app = RuntimeEnvironment.getApplication()

    // Built as MyApp builds it at start.
    private fun startSender() = EventSender.EventSenderBuilder(app)
        .addReporter(EventBoxConfig(reporterConfig = EventBoxConfig.ReporterData.NoopReporterData()))
        .build()

    // A sender whose debug reporter writes each event it receives to the log.
    private fun debugSender() = EventSenderImpl(
        app, listOf(EventBoxConfig(EventBoxConfig.ReporterData.NoopReporterData())), emptyList(), emptyList(),
        LoggerConfig(isEnabled = true)
    )

    /**
     * Polls the EventBox log tag every 20 ms for up to 10 s and returns the first message headed
     * by this event's name.
     */
    private fun reportedEvent(eventName: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLog.getLogsForTag("EventBox").firstOrNull { it.msg.startsWith("Event Name: $eventName\n") }
                ?.let { return it.msg }
            Thread.sleep(20)
        }
        fail("$eventName never reached the reporter")
        // fail returns nothing to Kotlin, so this throw gives the function its String result.
        throw AssertionError()
    }

    @Test
    fun sessionCountRisesByOnePerStartAndPersists() = runBlocking {
        val first = startSender()
        EventBox.initialize(first)
        val before = withTimeout(10_000) { first.getSessionState().first().sessionCount }

        val next = startSender()
        val after = withTimeout(10_000) { next.getSessionState().first().sessionCount }

        // With before = 3, the second sender must read 4, and EventBox, started with the first
        // sender, must see the same 4.
        assertEquals(before + 1, after)
        assertEquals(after, EventBox.getSessionFlow().first().sessionCount)
        assertFalse(EventBox.isFirstSession())
    }

    @Test
    fun eventReachesReporterWithInterceptorFields() = runBlocking {
        val sender = debugSender()
        // Waiting here gives the session count and id that the interceptors are expected to add.
        val count = withTimeout(10_000) { sender.getSessionState().first() }

        sender.sendEvent(EventRequest.EventRequestBuilder("home_click").addDataItem("module" to "beauty").build())

        val data = reportedEvent("home_click")
        assertTrue(data, data.contains("module=beauty"))
        assertTrue(data, data.contains("mySessionCnt=${count.sessionCount}"))
        assertTrue(data, data.contains("mySessionId=${count.sessionID}"))
    }

    @Test
    fun proSuccessIsMappedWithSplitTokenAndNoReservedKeys() {
        debugSender().sendProEvent(
            ProEvent.ProSuccessEvent(
                "main", "reminder", "yearly6b", "a".repeat(150),
                eventData = mapOf("token0" to "forged", "screen" to "home")
            )
        )

        val data = reportedEvent("proSuccess")
        assertTrue(data, data.contains("productId=yearly6b"))
        // The 150-character token is split into 100 and 50 characters; the trailing comma ends
        // each match at the end of the chunk.
        assertTrue(data, data.contains("token0=${"a".repeat(100)},"))
        assertTrue(data, data.contains("token1=${"a".repeat(50)},"))
        assertTrue(data, data.contains("screen=home"))
        // The forged token0 passed in eventData must not survive the mapping.
        assertFalse(data, data.contains("forged"))
        assertFalse(data, data.contains("filter="))
    }
}
