/*
 * Reads elements from one of four source kinds, using position as the one cursor that both hasNext
 * and next share. Kinds 0 to 2 index straight into their source. Kind 3 forwards to a wrapped
 * iterator, and there position counts elements still to skip, which are dropped lazily on the
 * first call. remove rejects every kind.
 */
package app.iterators

import lists.IndexedList
import markers.ReadOnlyMarker
import sequences.SkipSequence

/**
 * Read-only iterator over a [source] chosen by [kind]: an [IndexedSource] (0), an [IndexedList] (1),
 * an array (2) or another iterator (3), of which the first [position] elements are skipped.
 */
open class SourceIterator(val source: Any, val kind: Int) : MutableIterator<Any?>, ReadOnlyMarker {
    /**
     * For kinds 0 to 2 this is the index of the next element. For kind 3 it is the number of
     * leading elements still to skip, counted down to 0.
     */
    var position = 0

    constructor(array: Array<Any?>) : this(array, 2)

    /**
     * The skipCount becomes the pending skip, so with skipCount 2 over a, b, c the first next()
     * returns c.
     */
    constructor(sequence: SkipSequence) : this(sequence.source.iterator(), 3) {
        position = sequence.skipCount
    }

    final override operator fun hasNext(): Boolean = when (kind) {
        0 -> position < (source as IndexedSource).count()
        1 -> position < (source as IndexedList).count()
        2 -> position < (source as Array<*>).size
        else -> {
            val iterator = source as Iterator<*>
            // Drops the pending skipped elements and stops early if the source runs out, so a skip
            // longer than the source just gives false.
            while (position > 0 && iterator.hasNext()) {
                iterator.next()
                --position
            }
            iterator.hasNext()
        }
    }

    final override operator fun next(): Any? = when (kind) {
        0 -> (source as IndexedSource).elementAt(position++)
        1 -> {
            // Checked first so that an exhausted list throws NoSuchElementException without
            // advancing position.
            if (!hasNext())
                throw NoSuchElementException()
            (source as IndexedList).get(position++)
        }
        2 -> {
            try {
                (source as Array<Any?>)[position++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the post-increment so a failed next() leaves position at the array size
                // before rethrowing as the iterator exception.
                --position
                throw NoSuchElementException(e.message)
            }
        }
        else -> {
            val iterator = source as Iterator<*>
            while (position > 0 && iterator.hasNext()) {
                iterator.next()
                --position
            }
            iterator.next()
        }
    }

    final override fun remove() = when (kind) {
        0 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        2 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
