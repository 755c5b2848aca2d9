/*
 * A handler node that is also a job state and can detach itself from its job.
 */
package coroutine.core

abstract class JobNode<out J : CoroutineJob>(
        @JvmField val job: J
) : HandlerNode(), Disposable, JobState {
    override fun getList(): ActiveNodeList? = null
    override val isActive: Boolean get() = true

    override fun dispose() {
        val jobSupport = job as JobSupport
        // Detach this node from the job's state
        do {
            // If the job's state is this node, dispose swaps it for the empty active state and
            // retries on contention. If the state holds a list, the node removes itself from it.
            val state = jobSupport.currentState()
            if (state !is JobNode<*>) {
                if (state is JobState && state.getList() != null) remove()
                return
            }
        } while (state === this && !JobSupport.stateUpdater.compareAndSet(jobSupport, state, JobStates.emptyActive))
    }
}
