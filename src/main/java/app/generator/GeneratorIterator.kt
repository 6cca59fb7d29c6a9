/*
 * Lazily yields a chain of values: the first comes from the sequence's initial(), each later one
 * from next(previous), and the first null ends iteration. hasNext() computes a value on demand,
 * and next() only marks it consumed.
 */
package app.generator

import java.util.NoSuchElementException

internal class GeneratorIterator<T>(private val sequence: GeneratorSequence<T>) : Iterator<T> {
    private var state: Int = State_Initial
    private var nextValue: Any? = null

    private fun calcNext() {
        nextValue = if (state == State_Initial) {
            sequence.initial()
        } else {
            sequence.next(nextValue!! as T)
        }

        state = if (nextValue == null) State_Done else State_Ready
    }

    override fun hasNext(): Boolean {
        // Initial (-2) and NotReady (-1) are both negative, so one check covers both pending
        // states.
        if (state < 0) {
            calcNext()
        }
        return state == State_Ready
    }

    override fun next(): T {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = nextValue
        // nextValue is kept, because calcNext passes it to sequence.next as the previous value.
        state = State_NotReady
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}

private const val State_Ready: Int = 1
// The next value is computed from the previous one
private const val State_NotReady: Int = -1
// The initial value has not been computed yet
private const val State_Initial: Int = -2
private const val State_Done: Int = 0
