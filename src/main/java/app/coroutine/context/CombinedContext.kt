/*
 * Implements an immutable coroutine context as a linked chain. Each node holds one element plus
 * the context to its left. get walks from the outermost element leftward. fold visits elements
 * from the innermost outward. minusKey rebuilds only the nodes in front of the removed element.
 * Equality ignores order: it compares node counts, then looks up each element of one chain in the
 * other.
 */
package app.coroutine.context

import java.io.Serializable

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Walks the chain in a loop instead of recursing and checks each node's own element first, so
     * the outermost match for a key wins. Once left is no longer a CombinedContext, the lookup
     * goes to that tail.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folds the left part before this node's element, so for CombinedContext(c, CombinedContext(b,
     * a)) the operation sees a, then b, then c.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, dropping it leaves exactly left.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left means the key was absent, so the same instance is returned and no
            // node is allocated.
            newLeft === left -> this
            // If only this element is left, it is returned bare, without a wrapper node.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Two combined contexts are equal when they have the same number of elements
     * and every element of this one is found in the other.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * Starts at 2 for the innermost node's element plus its tail, then adds one per further node,
     * so (c, (b, a)) gives 3.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun containsAll(other: CombinedContext): Boolean {
        var cur = other
        while (true) {
            val element = cur.element
            if (this[element.key] != element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The tail must be a single element here, because the cast fails for any other
                // kind of context.
                return this[(next as CoroutineContext.Element).key] == next
            }
        }
    }

    /**
     * Summing the hashes makes the result independent of element order, which matches equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Returns a string created by joining all [toString][Any.toString] representations of elements
     * of a chain in this context, enclosing them in square brackets.
     */
    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"

    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
}
