/*
 * Adapts the BufferedReader held in source.b into an iterator with a one-line lookahead: hasNext
 * reads and caches a line, and next hands that line out and clears the cache.
 */
package app.reader

import Y5.q_2
import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(private val source: q_2) : MutableIterator<String?> {
    private var nextLine: String? = null
    /**
     * Set once readLine returns null, so later hasNext calls stop touching the reader.
     */
    private var endReached = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !endReached) {
            nextLine = (source.b as BufferedReader).readLine()
            if (nextLine == null) {
                endReached = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val line = nextLine!!
        nextLine = null
        return line
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
