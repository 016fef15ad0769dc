/*
 * Holds the keys that ProEventMapper writes itself and guards pro event data against them.
 * checkReservedKeys logs an error when eventData uses any of these keys. isNotReservedKey lets the
 * mapper filter them out.
 */
package pro.eventmapping

import net.elvalia.analyticslib.eventbox.ProEvent
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

internal class ReservedKeyChecker(private val logger: Logger) {

    /**
     * These are exactly the keys the mapper sets, including both token parts.
     */
    private val reservedKeys = arrayListOf<String>(
            "source",
            "paywallId",
            "filter",
            "testId",
            "testGroup",
            "productId",
            "token0",
            "token1"
    )

    fun checkReservedKeys(proEventRequest: ProEvent) {
        // Null eventData is treated as having no keys, so nothing is logged.
        val keySet = proEventRequest.eventData?.keys ?: emptyList()

        if (keySet.any { reservedKeys.contains(it) }) {
            logger.error(IllegalStateException("You can not use reserved keys in Pro event."))
        }
    }

    fun isNotReservedKey(key: String): Boolean {
        return !reservedKeys.contains(key)
    }
}
