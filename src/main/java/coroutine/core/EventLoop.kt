package coroutine.core

import coroutine.core.internal.ArrayQueue

abstract class EventLoop : DispatcherBase() {
    var useCount = 0L
    var shutdown = false

    /**
     * A true delta weighs 1 shl 32 (4294967296) and a false one weighs 1, so both counts share one
     * Long. For example, two false increments and one true give 4294967298.
     */
    fun useCount(delta: Boolean) = if (delta) (1L shl 32) else 1L

    /**
     * Increments use count of this event loop.
     *
     * [delta] parameter specifies which use count is being manipulated --
     * a regular or unconfined one.
     */
    fun incrementUseCount(delta: Boolean) {
        useCount += useCount(delta)
        // Only a false increment arms shutdown, and nothing in this class resets it.
        if (!delta) shutdown = true
    }

    /**
     * Decrements use count of this event loop.
     * While the use count stays positive, [shutdown] is not called.
     *
     * [delta] parameter specifies which use count is being manipulated --
     * a regular or unconfined one.
     */
    fun decrementUseCount(delta: Boolean) {
        useCount -= useCount(delta)
        // shutdown() runs only once the combined count reaches zero or below and a false increment
        // has occurred.
        if (useCount > 0) return
        if (shutdown) shutdown()
    }


    /**
     * Ring buffer indexed with and-masks, so elements.size must be a power of two; doubling keeps
     * it one.
     */
    var taskQueue: ArrayQueue<DispatchedTask<*>>? = null
    /**
     * Processes next available planned task.
     *
     * @returns `true` if a task was run, `false` if the queue is empty.
     */
    fun processNextTask(): Boolean {
        val taskQueue = taskQueue ?: return false
        var task: DispatchedTask<*>? = null
        val head = taskQueue.head
        // head == tail means empty. A full buffer never persists because planTaskExecution grows
        // it at once.
        if (head != taskQueue.tail) {
            val elements = taskQueue.elements
            val element = elements[head]
            // Clearing the slot stops the buffer from keeping the task reachable.
            elements[head] = null
            // With size 16 and head 15, (15 + 1) and 15 wraps to 0.
            taskQueue.head = (head + 1) and (elements.size - 1)
            task = element as DispatchedTask<*>
        }
        task ?: return false
        task.run()
        return true
    }

    /**
     * Plans task execution and returns control immediately.
     */
    fun planTaskExecution(task: DispatchedTask<*>) {
        val taskQueue = taskQueue ?: ArrayQueue<DispatchedTask<*>>().also { taskQueue = it }
        val elements = taskQueue.elements
        val tail = taskQueue.tail
        elements[tail] = task
        taskQueue.tail = (elements.size - 1) and (tail + 1)
        val head = taskQueue.head
        // The ring buffer is full: double its size
        if (taskQueue.tail == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            // Slots from head to the end go first, then slots 0 until head. With size 4 and head
            // 1, old 1..3 land at 0..2 and old 0 lands at 3, giving head 0 and tail 4.
            elements.copyInto(newElements, startIndex = head)
            val current = taskQueue.elements
            current.copyInto(newElements, current.size - taskQueue.head, endIndex = taskQueue.head)
            taskQueue.elements = newElements
            taskQueue.head = 0
            taskQueue.tail = size
        }
    }

    /**
     * Called by [decrementUseCount] when the use count is no longer positive.
     * Override this method do perform an orderly cleanup.
     */
    open fun shutdown() {}
}
