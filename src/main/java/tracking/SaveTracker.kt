package tracking

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts saves in this process: [incrementAndGetCount] for the first save after install,
 * [incrementAndGetCountStatic] for each share screen opened after a save.
 */
object SaveTracker {
    /**
     * Process-wide counters: they start at 0 in each new process and are never persisted, so the
     * first call returns 1.
     */
    private val count = AtomicInteger()
    private val staticCount = AtomicInteger()

    fun incrementAndGetCount(): Int = count.incrementAndGet()

    fun incrementAndGetCountStatic(): Int = staticCount.incrementAndGet()
}
