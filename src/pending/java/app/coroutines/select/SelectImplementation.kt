package app.coroutines.select

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.selects.NO_RESULT
import kotlinx.coroutines.selects.STATE_CANCELLED
import kotlinx.coroutines.selects.STATE_COMPLETED
import kotlinx.coroutines.selects.STATE_REG
import kotlinx.coroutines.selects.TrySelectDetailedResult
import kotlinx.coroutines.selects.tryResume

/**
 * State moves from STATE_REG (or a list of clause objects to register again) to a suspended
 * continuation, then to a chosen clause, STATE_COMPLETED or STATE_CANCELLED.
 */
open class SelectImplementation<R> : CancelHandler(), SelectInstance<R>, Waiter {

    final override lateinit var context: CoroutineContext
    var clauses: List<SelectClause>? = null
    var disposableHandleOrSegment: Any? = null
    var indexInSegment: Int = 0
    var internalResult: Any? = null

    @Volatile
    private var state: Any? = STATE_REG

    companion object {
        val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SelectImplementation::class.java,
            Any::class.java,
            "state"
        )
    }

    // Returns:
    // - 0 if the clause was selected and the waiting continuation resumed;
    // - 1 if the clause was queued to be registered again (the select is still registering);
    // - 2 if this select was cancelled or the continuation could not be resumed;
    // - 3 if this select was already completed.
    fun trySelectInternal(clauseObject: Any?, result: Any?): Int {
        while (true) {
            val state = stateUpdater.get(this)
            if (state is CancellableContinuation<*>) {
                // The select is suspended: try to complete it with this clause.
                val clause = findClause(clauseObject) ?: continue
                // Built before the swap so the handler is ready to pass to tryResume once this
                // clause wins.
                val onCancellation = clause.createOnCancellation(this, result)
                if (stateUpdater.compareAndSet(this, state, clause)) {
                    @Suppress("UNCHECKED_CAST")
                    val cont = state as CancellableContinuation<Unit>
                    // Stored before resuming so the resumed coroutine can read it, and cleared
                    // again if resumption fails.
                    this.internalResult = result
                    if (cont.tryResume(onCancellation)) return 0
                    this.internalResult = null
                    return 2
                }
                continue // `state` modification failed, retry.
            }
            // Has this select been already completed? -> Fail.
            if (state == STATE_COMPLETED || state is SelectImplementation<*>.SelectClause) return 3
            // Has this select been cancelled?
            if (state == STATE_CANCELLED) return 2
            // Still registering: remember the clause so that it is registered again.
            if (state == STATE_REG) {
                // The first request swaps STATE_REG for a one-element list; later requests append
                // to that list.
                if (stateUpdater.compareAndSet(this, state, listOf(clauseObject))) return 1
                continue
            }
            if (state !is List<*>) error("Unexpected state: $state")
            // `+` makes a new list, so a concurrent append fails this swap and forces a retry.
            if (stateUpdater.compareAndSet(this, state, state + clauseObject)) return 1
        }
    }

    /**
     * Returns null only when clauses is null; matches by identity and throws if the object was
     * never registered.
     */
    fun findClause(clauseObject: Any?): SelectClause? {
        val clauses = this.clauses ?: return null
        return clauses.find { it.clauseObject === clauseObject }
            ?: throw IllegalStateException("Clause with object $clauseObject is not found")
    }

    override fun trySelect(clauseObject: Any?, result: Any?): Boolean =
        trySelectInternal(clauseObject, result) == 0

    fun trySelectDetailed(clauseObject: Any?, result: Any?): TrySelectDetailedResult =
        TrySelectDetailedResult(trySelectInternal(clauseObject, result))

    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        this.disposableHandleOrSegment = segment
        this.indexInSegment = index
    }

    /**
     * Only STATE_COMPLETED is left as is; any other state, a chosen clause included, is replaced
     * with STATE_CANCELLED.
     */
    override fun invoke(cause: Throwable?) {
        while (true) {
            val state = stateUpdater.get(this)
            if (state === STATE_COMPLETED) return // too late -- already selected
            // make this select cancelled
            if (!stateUpdater.compareAndSet(this, state, STATE_CANCELLED)) continue
            // unregister from all registered clauses
            val clauses = this.clauses ?: return
            clauses.forEach { it.dispose() }
            // Marks that no clause result will be delivered.
            internalResult = NO_RESULT
            this.clauses = null
            return
        }
    }

    override fun selectInRegistrationPhase(internalResult: Any?) {
        this.internalResult = internalResult
    }

    inner class SelectClause(
        val clauseObject: Any?,
        val param: Any?,
        // builds the action to be invoked if the select is cancelled after this clause was chosen
        val onCancellationConstructor: ((SelectInstance<*>, Any?, Any?) -> ((Throwable) -> Unit))?
    ) {
        var handle: Any? = null

        var index: Int = 0
        lateinit var select: SelectImplementation<R>

        /**
         * A segment handle is cancelled at this clause's index; a null handle or any other value
         * is ignored.
         */
        fun dispose() {
            handle.let<Any?, Unit> {
                when (val tmp = handle) {
                    is Segment<*> -> tmp.onCancellation(index, null, select.context)
                    is DisposableHandle -> tmp.dispose()
                    else -> {}
                }
            }
        }

        /**
         * Null when the clause has no cancellation constructor.
         */
        fun createOnCancellation(instance: SelectInstance<*>, result: Any?): ((Throwable) -> Unit)? {
            return onCancellationConstructor?.invoke(instance, param, result)
        }
    }
}
