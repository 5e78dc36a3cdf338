/*
 * Walks an ArrayMap2's keys (kind 0), its values (kind 1), or an ArrayHolder's elements (any other
 * kind) by index, from 0 up to a size captured at construction. remove deletes the element last
 * returned and steps both index and size back by one, so the element that shifted into that slot
 * comes next. Other changes to the source during iteration are not tracked.
 */
package app.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator, markers.IteratorMarker {
    public boolean canRemove;
    public int index;
    public int kind;
    public int size;
    public Object source;

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        Object obj;
        switch (this.kind) {
            case 0:
                obj = ((ArrayMap2) this.source).keyAt(i);
                break;
            case 1:
                obj = ((ArrayMap2) this.source).valueAt(i);
                break;
            default:
                obj = ((ArrayHolder) this.source).elements[i];
                break;
        }
        this.index++;
        this.canRemove = true;
        return obj;
    }

    /**
     * Example: with size 3, one next() leaves index at 1. remove then deletes slot 0 and leaves
     * index 0 and size 2, so the next call to next() returns what was in slot 1.
     */
    public final void remove() {
        if (this.canRemove) {
            int i = this.index - 1;
            this.index = i;
            int i2 = this.kind;
            Object obj = this.source;
            switch (i2) {
                case 0:
                    ((ArrayMap2) obj).removeAt(i);
                    break;
                case 1:
                    ((ArrayMap2) obj).removeAt(i);
                    break;
                default:
                    ((ArrayHolder) obj).removeAt(i);
                    break;
            }
            this.size--;
            // Cleared so that a second remove without a next() in between throws.
            this.canRemove = false;
            return;
        }
        throw new IllegalStateException("Call next() before removing an element.");
    }

    public ArrayMapIterator(int i) {
        this.size = i;
    }

    public ArrayMapIterator(ArrayHolder arrayHolder) {
        this(arrayHolder.size);
        this.kind = 2;
        this.source = arrayHolder;
    }

    public ArrayMapIterator(ArrayMap2 arrayMap2, int i) {
        this(arrayMap2.size);
        this.kind = i;
        switch (i) {
            case 1:
            default:
                this.source = arrayMap2;
                return;
        }
    }
}
