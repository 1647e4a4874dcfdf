@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.withCoroutineContext

/**
 * Starts coroutine immediately in the current thread until its first suspension point.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // From here on only wrapped is resumed, so the creation probe and completion see one
    // continuation.
    val wrapped = probeCoroutineCreated(completion)
    val result = try {
        // The body runs on the current thread in completion's context, before any dispatch.
        withCoroutineContext(completion.context, null) {
            (this as Function1<Continuation<T>, Any?>).invoke(wrapped)
        }
    } catch (e: Throwable) {
        // A synchronous throw becomes completion's failure and is not rethrown to the caller.
        wrapped.resumeWithException(e)
        return // Can't wrapped.resume result
    }

    // A suspended body resumes wrapped itself later; only an immediate value is delivered here.
    if (result !== COROUTINE_SUSPENDED) {
        wrapped.resumeWith(Result.success(result as T))
    }
}

/**
 * Starts this coroutine with the given [receiver] immediately in the current thread until its first suspension point.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatchedWithReceiver(receiver: R, completion: Continuation<T>) {
    val wrapped = probeCoroutineCreated(completion)
    val result = try {
        withCoroutineContext(completion.context, null) {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, wrapped)
        }
    } catch (e: Throwable) {
        wrapped.resumeWithException(e)
        return // Can't wrapped.resume result
    }

    if (result !== COROUTINE_SUSPENDED) {
        wrapped.resume(result as T)
    }
}

/**
 * Runs [block] with [receiver] in this scope and returns its result,
 * or [COROUTINE_SUSPENDED] when it suspended or still waits for children.
 */
internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T?): Any? {
    val result = try {
        // Exceptions thrown before the first suspension become an exceptional state, so
        // makeCompletingOnce sees them like any result.
        block.startCoroutineUninterceptedOrReturn(receiver, this as Continuation<T?>)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val state = makeCompletingOnce(result)) {
        // Children are still running, so this reports suspension and the scope completes later.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw state.cause
        else -> state.unboxState()
    }
}
