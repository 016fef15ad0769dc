/*
 * Starts suspend blocks synchronously on the caller's thread instead of through a dispatcher. One
 * helper resumes a continuation with the outcome; the other two hand the outcome straight back to
 * a scope coroutine. Both ScopeCoroutine variants follow one path: run the block, complete the
 * coroutine once with its result, then map the final state to a value, COROUTINE_SUSPENDED or a
 * thrown exception.
 */
package coroutine.util

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Runs the block right away in the current thread, under the thread context of [continuation].
 */
fun <R, T> (suspend R.() -> T).startUndispatched(
    receiver: R,
    continuation: Continuation<T>
) {
    // The probed continuation is the one resumed, so debug probes see this start as a new
    // coroutine.
    val actualContinuation = probeCoroutineCreated(continuation)
    val value = try {
        val context = continuation.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualContinuation)
        } finally {
            // Restoring in finally keeps the caller's thread context intact even when the block
            // throws synchronously.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualContinuation.resumeWith(Result.failure(e))
        return
    }
    // If the block suspended, it resumes the continuation itself later; resuming here as well
    // would resume it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualContinuation.resumeWith(Result.success(value as T))
    }
}

fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw becomes an unhandled exceptional completion, so it goes through
        // makeCompletingOnce like any other result.
        CompletedExceptionally(e, handled = false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    return when {
        // Children are still running, so the coroutine completes later and the caller sees a
        // suspension.
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}

fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreTimeout(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(
            receiver,
            this
        )
    } catch (e: Throwable) {
        CompletedExceptionally(e, handled = false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = this.makeCompletingOnce(result)
    return when {
        state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        state is CompletedExceptionally -> {
            val cause = state.cause
            // Only a timeout of this very coroutine is swallowed; the block's own result is returned then
            if (cause !is TimeoutCancellationException || cause.coroutine !== this) throw cause
            // When the block itself failed, its own exception is thrown instead of the timeout.
            if (result is CompletedExceptionally) throw result.cause
            result
        }
        else -> state.unboxState()
    }
}
