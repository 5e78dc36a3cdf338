/*
 * Used as the operation handed to fold: CombinedContext.toString folds with kind 0 starting from
 * an empty string, while the adding branch treats the accumulator as the context built so far.
 */
package coroutine.context

/**
 * Fold operation used by the contexts: kind 0 joins the elements into a string,
 * any other kind adds an element to a context, keeping the interceptor last.
 */
class ContextFolder(val kind: Int) : Function2<Any?, Element2, Any?> {
    override fun invoke(acc: Any?, element2: Element2): Any? {
        return when(kind) {
            0->{
                val left = acc as String
                if (left.isEmpty())
                    element2.toString()
                else "$left, $element2"
            }
            else->{
                var acc = acc as CoroutineContext
                val element = element2
                // Removing the element's key first makes a duplicate key replace the old element
                // instead of appearing twice.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyContext) element2 as CoroutineContext else {
                    val interceptor = removed.get(ContinuationInterceptor as ContextKey<*>)
                            as ContinuationInterceptor?
                    if (interceptor == null) CombinedContext(element2, removed)
                    else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyContext) CombinedContext(
                            interceptor,
                            element2 as CoroutineContext
                        )
                        else CombinedContext(
                            interceptor, CombinedContext(element2,
                                left
                            )
                        )
                    }
                }
            }
        }
    }
}
