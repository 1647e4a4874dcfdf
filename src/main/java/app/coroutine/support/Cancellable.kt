/*
 * Starts suspend lambdas and resumes continuations through the context's interceptor using the
 * cancellable resume of kotlinx.coroutines. Any throwable raised while creating or dispatching is
 * first delivered to a completion continuation as a failure and then rethrown to the caller by the
 * shared private helper.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes [completion] with the failure [e] and then rethrows it.
 */
private fun resumeAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * The coroutine is only created here; intercepted wraps it so that its first step runs through the
 * context's dispatcher rather than on the calling thread.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) = try {
    createCoroutineUnintercepted(completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit))
} catch (e: Throwable) {
    resumeAndRethrow(completion, e)
}

/**
 * The optional onCancellation handler is handed to resumeCancellableWith unchanged.
 */
internal fun <R, T> (suspend (R) -> T).startCoroutineCancellableWithReceiver(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = try {
    createCoroutineUnintercepted(receiver, completion)
        .intercepted()
        .resumeCancellableWith(Result.success(Unit), onCancellation)
} catch (e: Throwable) {
    resumeAndRethrow(completion, e)
}

/**
 * Resumes this continuation through its interceptor; a failure is reported to [failureCompletion].
 */
internal fun Continuation<Unit>.resumeInterceptedCancellable(failureCompletion: Continuation<*>) = try {
    // The failure goes to failureCompletion, not to this continuation.
    intercepted().resumeCancellableWith(Result.success(Unit))
} catch (e: Throwable) {
    resumeAndRethrow(failureCompletion, e)
}
