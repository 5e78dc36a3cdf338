/*
 * Orders iterables element by element using elementOrder: the first unequal pair decides, and when
 * one iterable is a prefix of the other the shorter sorts first. Both arguments are cast to
 * Iterable, so anything else fails with ClassCastException. equals, hashCode and toString all
 * derive from elementOrder, so two instances wrapping equal element orders are equal.
 */
package com.google.common.collect;

import java.io.Serializable;
import java.util.Iterator;

public final class LexicographicalOrdering extends d0_2 implements Serializable {
    public final d0_2 elementOrder;

    public LexicographicalOrdering(d0_2 elementOrder) {
        super(0);
        this.elementOrder = elementOrder;
    }

    @Override
    public final int compare(Object left, Object right) {
        Iterable leftIterable = (Iterable) left;
        Iterable rightIterable = (Iterable) right;

        Iterator<?> leftIterator = leftIterable.iterator();
        Iterator<?> rightIterator = rightIterable.iterator();

        while (leftIterator.hasNext()) {
            int result;
            // Left still has elements but right is exhausted, so right is a proper prefix and left
            // is greater; e.g. [1,2] against [1] gives 1.
            if (!rightIterator.hasNext()) {
                return 1;
            }
            Object leftElement = leftIterator.next();
            Object rightElement = rightIterator.next();
            result = this.elementOrder.compare(leftElement, rightElement);
            if (result != 0) {
                return result;
            }
        }
        // Left ran out first, so leftover right elements make left smaller, e.g. [1] against [1,2]
        // gives -1; two empty or fully equal iterables give 0.
        if (rightIterator.hasNext()) {
            return -1;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        boolean b;
        if (object == this) {
            b = true;
        } else if (object instanceof LexicographicalOrdering) {
            LexicographicalOrdering lexicographicalOrdering = (LexicographicalOrdering) object;
            b = elementOrder.equals(lexicographicalOrdering.elementOrder);
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // XOR with a fixed constant keeps this hash distinct from elementOrder's own hash.
        return elementOrder.hashCode() ^ 0x7BB78CF5;
    }

    @Override
    public final String toString() {
        String s1 = String.valueOf(this.elementOrder);
        int length = s1.length();
        // Capacity also covers the 18-character suffix appended below.
        StringBuilder sb = new StringBuilder(length + 18);
        sb.append(s1);
        sb.append(".lexicographical()");
        return sb.toString();
    }
}
