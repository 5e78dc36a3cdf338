/*
 * Runs a suspending block on a receiver through a two-step label machine, and refuses at
 * construction any completion whose f is not EmptyContext.
 */
package coroutine.intrinsics

import coroutine.context.CoroutineContext
import coroutine.context.EmptyContext
import app.db.a5_2

class RestrictedSuspendLambda(
    val block: Function2<Any?, Any?, Any?>,
    completion: u6.a_2,
    val receiver: u6.a_2
) : d6.a_2(completion) {
    // 0: not started, 1: block started, 2: completed
    var label = 0

    init {
        require(completion.f === EmptyContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override fun getContext(): CoroutineContext = EmptyContext

    /**
     * The first call starts block with this object as its continuation; the second returns the
     * result it was resumed with; any later call throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                a5_2.b(result)
                block(receiver, this)
            }
            1 -> {
                label = 2
                a5_2.b(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
