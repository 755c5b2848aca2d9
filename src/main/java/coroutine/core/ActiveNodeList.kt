/*
 * Serves as the head of a circular lock-free list of job nodes, and also as a job state that is
 * always active and whose list is itself.
 */
package coroutine.core

import coroutine.core.internal.LockFreeList
import coroutine.core.internal.LockFreeNode

/**
 * List head holding the active [JobNode]s of a job.
 */
class ActiveNodeList : LockFreeList(), JobState {
    override val isActive get() = true
    override fun getList(): ActiveNodeList = this
    override fun toString(): String = if (Debug.enabled) describe("Active") else super.toString()
    fun describe(state: String): String {
        val sb = StringBuilder().apply {
            append("List{")
            append(state)
            append("}[")
        }
        var first = true
        var node = next() as LockFreeNode
        // The walk stops on returning to this head, and only JobNode entries are printed, so two
        // nodes a and b give List{Active}[a, b].
        while (node != this) {
            when (node) {
                is JobNode<*> -> {
                    if (first) first = false else sb.append(", ")
                    sb.append(node)
                }
            }

            node = node.nextNode()
        }

        return sb.append("]").toString()
    }

}
