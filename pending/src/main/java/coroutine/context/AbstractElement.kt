/*
 * Gives a single context element its behaviour: get matches only its own key, fold applies the
 * operation once to this element, and minusKey and plus delegate to K5.
 */
package coroutine.context

import app.db.K5

abstract class AbstractElement(final override val key: ContextKey<*>) : Element2 {
    @Suppress("UNCHECKED_CAST")
    override fun <E : Element2> get(key: ContextKey<E>): E? =
        if (this.key == key) this as E else null

    final override fun <R> fold(initial: R, operation: (R, Element2) -> R): R =
        operation(initial, this)

    override fun minusKey(key:ContextKey<*>): CoroutineContext =
        K5.a(this,key)

    final override fun plus(context:CoroutineContext): CoroutineContext =
        K5.b(this, context)
}
