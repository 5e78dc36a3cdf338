/*
 * Yields the ints of an IndexedSource in index order. hasNext rereads size() on each call, and
 * nextInt does no bounds check of its own.
 */
package app.iterators;

import collections.BaseIntIterator;

public final class IndexedIntIterator extends BaseIntIterator {
    public int position;
    public final IndexedSource source;

    public IndexedIntIterator(IndexedSource indexedSource) {
        this.source = indexedSource;
    }

    public final boolean hasNext() {
        return this.position < this.source.size();
    }

    public final int nextInt() {
        int i = this.position;
        this.position = i + 1;
        return this.source.get(i);
    }
}
