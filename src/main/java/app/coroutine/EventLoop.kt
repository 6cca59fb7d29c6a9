package app.coroutine

import com.google.android.gms.internal.ads.j1_2
import dispatch.ParallelismChecks

/**
 * Tasks run in FIFO order from a growable ring buffer; an unconfined use count is kept in the
 * upper 32 bits of refCount.
 */
abstract class EventLoop() : Dispatcher() {
    companion object {
        const val ZERO = 0
    }

    var refCount = 0L
    var unconfined = false
    var queue: j1_2? = null

    // The queue is a ring buffer: d holds the elements, b is the head index and c the tail index.
    @Suppress("UNCHECKED_CAST")
    fun enqueue(task: QueuedTask) {
        var q = queue
        if (q == null) {
            // Index masking needs the buffer length to be a power of two, and doubling keeps it
            // one.
            q = j1_2(3)
            queue = q
        }
        val elements = q.d as Array<Any?>
        val tail = q.c
        elements[tail] = task
        // Wraps the tail by masking, e.g. length 4, tail 3 becomes 0.
        q.c = (elements.size - 1) and (tail + 1)
        val head = q.b
        // Head equal to tail right after an insert means every slot is taken. The buffer grows at
        // once, so otherwise head equal to tail means empty.
        if (q.c == head) {
            // Full: double the buffer and lay the elements out from index 0.
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = q.d as Array<Any?>
            val currentHead = q.b
            // E.g. length 4, head 2: slots 2..3 go to 0..1 and slots 0..1 go to 2..3, so the tail
            // becomes 4.
            current.copyInto(grown, destinationOffset = current.size - currentHead, endIndex = currentHead)
            q.d = grown
            q.b = 0
            q.c = size
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun processNextTask(): Boolean {
        // Returns false without running anything when no queue exists or it is empty.
        val q = queue ?: return false
        var task: QueuedTask? = null
        val head = q.b
        if (head != q.c) {
            val elements = q.d as Array<Any?>
            val element = elements[head]
            // Clears the slot so the buffer no longer references a task once it is taken.
            elements[head] = null
            q.b = (head + 1) and (elements.size - 1)
            task = element as QueuedTask
        }
        if (task == null) return false
        task.run()
        return true
    }

    open fun scheduleResumeAfterDelay(millis: Long, task: ScheduledTask) {
        DelayExecutor.instance.schedule(millis, task)
    }

    /**
     * Any value accepted by checkParallelism gives back this same loop.
     */
    final override fun limitedParallelism(parallelism: Int): Dispatcher {
        ParallelismChecks.checkParallelism(parallelism)
        return this
    }

    abstract fun getThread(): Thread
    abstract fun getNextTime(): Long
    abstract fun shutdown()

    /**
     * Adds a use to [refCount]; an unconfined use counts in the upper 32 bits.
     * A use that is not unconfined sets [unconfined].
     */
    fun incrementUseCount(unconfinedEventLoop: Boolean) {
        // E.g. one unconfined and two other uses give 4294967298.
        refCount += if (unconfinedEventLoop) 4294967296L else 1L
        if (!unconfinedEventLoop) unconfined = true
    }

    /**
     * Removes a use from [refCount]; an unconfined use counts in the upper 32 bits.
     * Shuts down once the count drops to zero or below and [unconfined] is set.
     */
    fun decrementUseCount(unconfinedEventLoop: Boolean) {
        refCount -= if (unconfinedEventLoop) 4294967296L else 1L
        if (refCount > ZERO) return
        // otherwise, only shut down if a non-unconfined use was recorded
        if (unconfined) shutdown()
    }
}
