/*
 * Represents the context with no elements: lookups find nothing, fold returns the initial value
 * untouched, adding a context yields that context, and removal leaves it as it is.
 */
package coroutine.context

import java.io.Serializable

/**
 * An empty coroutine context.
 */
object EmptyContext : CoroutineContext, Serializable {
    override fun <E : Element2> get(key: ContextKey<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, Element2) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: ContextKey<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
