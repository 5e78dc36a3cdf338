/*
 * Creates a fresh QueueSegment per call from both arguments and 0.
 */
package coroutines

object ItemFactory : Function2<Long, QueueSegment?, QueueSegment> {

    override fun invoke(p1: Long, p2: QueueSegment?): QueueSegment {
        return QueueSegment(p1, p2, 0)
    }
}
