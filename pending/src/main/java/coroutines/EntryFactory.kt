/*
 * Builds a new QueueSegment from a Long, a nullable segment and 0.
 */
package coroutines

object EntryFactory : Function2<Long, QueueSegment?, QueueSegment> {

    override fun invoke(p1: Long, p2: QueueSegment?): QueueSegment {
        return QueueSegment(p1, p2, 0)
    }
}
