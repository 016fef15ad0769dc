/*
 * Tracks consecutive failed responses and decides when the next request may go out. recordResponse
 * clears the count on a success status; otherwise it raises the count and sets nextRetryAt from
 * computeDelay. isReady compares the clock with that time, and the instance methods are
 * synchronized.
 */
package retry;

import java.util.concurrent.TimeUnit;

import time.Clock;

public class RetryPolicy {

    public static final long NO_RETRY_DELAY = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF = TimeUnit.MINUTES.toMillis(30);

    public final Clock clock = Clock.getInstance();
    public int failureCount;
    public long nextRetryAt;

    public synchronized boolean isReady() {
        return failureCount == 0 || clock.currentTimeMillis() > nextRetryAt;
    }

    public synchronized void recordResponse(int statusCode) {
        if (isSuccessStatus(statusCode)) {
            reset();
        } else {
            failureCount++;
            long delay = computeDelay(statusCode);
            nextRetryAt = clock.currentTimeMillis() + delay;
        }
    }

    /**
     * recordResponse raises failureCount before calling this, so the first failure gives 2^1 = 2
     * before the random delay is added, and any non-retryable status waits 24 hours.
     */
    public final synchronized long computeDelay(int statusCode) {
        if (!isRetryableStatus(statusCode)) {
            return NO_RETRY_DELAY;
        }

        // Exponential backoff plus a random delay, capped at thirty minutes
        long delay = (long) Math.min(Math.pow(2.0D, (double) failureCount) + clock.getRandomDelay(), MAX_BACKOFF);
        return delay;
    }

    /**
     * nextRetryAt is left unchanged, but isReady ignores it while failureCount is 0.
     */
    public final synchronized void reset() {
        failureCount = 0;
    }

    public static boolean isRetryableStatus(int statusCode) {
        return statusCode == 429 || statusCode >= 500 && statusCode < 600;
    }

    public static boolean isSuccessStatus(int statusCode) {
        // 401 and 404 count as success too, so they also clear any backoff.
        return statusCode >= 200 && statusCode < 300 || statusCode == 401 || statusCode == 404;
    }

}
