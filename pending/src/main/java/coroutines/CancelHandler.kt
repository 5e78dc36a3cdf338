/*
 * Cancellation callback that releases the owner's lock, choosing by kind whether to clear the
 * recorded owner first.
 */
package coroutines

class CancelHandler(
    val owner: OrdersBaseFragment,
    continuation: OwnedContinuation,
    val kind: Int
) : Function1<Throwable?, Unit> {

    override fun invoke(t: Throwable?) {
        when (kind) {
            0 -> {
                // Kind 0 unlocks without touching the recorded owner field.
                owner.unlock(null)
            }
            else -> {
                // Clear the recorded owner before releasing the lock
                val receiver: OrdersBaseFragment = owner
                OrdersBaseFragment.ownerUpdater.set(receiver, null)
                receiver.unlock(null)
            }
        }
    }
}
