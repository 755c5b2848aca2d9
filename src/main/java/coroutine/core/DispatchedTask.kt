/*
 * Runs a coroutine resumption as a pool task. run takes the state from getState, installs the
 * coroutine's thread context and resumes the wrapped continuation with success or failure. It then
 * restores the context, always calls afterTask and reports any exception from this machinery
 * through handleFatal.
 */
package coroutine.core

import coroutine.core.internal.StackTraces
import coroutine.core.internal.ThreadContext
import coroutine.core.tasks.TaskBase
import kotlin.coroutines.Continuation

abstract class DispatchedTask<in T>(
        @JvmField var resumeMode: Int
) : TaskBase() {
    abstract val delegate: Continuation<T>

    abstract fun getState(): Any?

    public override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = getState()
            val oldValue = ThreadContext.update(context, delegate.contextState)
            try {
                val exception = (state as? FailedState)?.cause
                // Only the cancellable mode looks at the job
                val job: CoroutineJob? = if (resumeMode == 1) context[CoroutineJob.Key] else null

                // A failed state's cause comes first. Otherwise, in resume mode 1 only, an
                // inactive job makes the continuation resume with the job's cancellation
                // exception.
                val cause = if (exception != null) exception
                else if (job != null && !job.isActive) job.getCancellationException()
                else null


                if (cause != null) {
                    val result = Result.failure<T>(StackTraces.recover(cause, continuation))
                    continuation.resumeWith(result)
                } else {
                    val result = state as T
                    continuation.resumeWith(Result.success(result))
                }
            } finally {
                ThreadContext.restore(context, oldValue)
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs even when resuming threw, and its own exception is captured so it
            // does not hide the first one.
            val result = runCatching { taskContext.afterTask() }
            handleFatal(fatalException, result.exceptionOrNull())
        }
    }

    fun handleFatal(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        // When both steps failed, the afterTask exception is attached as suppressed to the resume
        // exception, which becomes the cause passed to handleCoroutineException with the
        // delegate's context.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException ?: throw NullPointerException()
        val reason = FatalCoroutineError("Fatal exception in coroutines machinery for $this. " +
        "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
        cause)
        handleCoroutineException(this.delegate.context, reason)
    }
}
