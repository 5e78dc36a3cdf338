/*
 * Holds a context as a chain of nodes, each pairing one element with the rest of the context on
 * its left; lookups walk leftwards and fold visits the leftmost element first. minusKey collapses
 * an emptied remainder into the bare element, which size and containsAll rely on when they treat
 * the final left as one element.
 */
package coroutine.context

import app.db.J5
import java.io.Serializable

class CombinedContext(
    val element: Element2,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun <E : Element2> get(key: ContextKey<E>): E? {
        var cur = this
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

    override fun <R> fold(initial: R, operation: (R, Element2) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: ContextKey<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this unchanged keeps the node's identity when the key was absent further
            // left.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
            J5.a(this, context)

    /**
     * Starts at 2 because a node with a non-combined left already holds two elements; each further
     * node on the left adds one.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: Element2): Boolean =
            get(element.key) == element

    // Checks that every element of the given context is contained in this one.
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as Element2)
            }
        }
    }

    /**
     * Equal sizes plus containment make equality independent of the order the elements were added
     * in.
     */
    override fun equals(other: Any?): Boolean =
            this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
            "[" +fold("", ContextFolder(0)) as String +']'
}
