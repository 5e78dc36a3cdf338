/*
 * Runs a suspending block on a receiver through a two-step label machine, under the context passed
 * to the constructor.
 */
package coroutine.intrinsics

import coroutine.context.CoroutineContext
import app.db.a5_2

class SuspendLambda(
    completion: u6.a_2,
    context: CoroutineContext,
    val block: Function2<Any?, Any?, Any?>,
    val receiver: u6.a_2
) : d6.c_2(completion, context) {
    // 0: not started, 1: block started, 2: completed
    var label = 0

    /**
     * The first call runs block with this as its continuation; the second hands back the resumed
     * result; a third throws.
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
