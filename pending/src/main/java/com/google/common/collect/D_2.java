/*
 * Read-only random-access list whose element 0 is first and whose remaining elements are read
 * straight from the stored rest array.
 */
package com.google.common.collect;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

import util.IndexChecks;

public final class D_2 extends AbstractList implements Serializable, RandomAccess {
    public final Object first;
    public final Object[] rest;

    public D_2(Object first, Object[] rest) {
        this.first = first;
        // Fails with NullPointerException at construction when rest is null, rather than later on
        // first access.
        rest.getClass();
        this.rest = rest;
    }

    @Override
    public final Object get(int index) {
        int size = this.size();
        IndexChecks.checkElementIndex(index, size);
        if (index == 0) {
            return this.first;
        }
        // Index i maps to rest[i-1]; e.g. with rest of length 2, size is 3 and get(2) returns
        // rest[1].
        return this.rest[index - 1];
    }

    @Override
    public final int size() {
        // Computed as a long so adding 1 cannot overflow before the value is clamped to the int
        // range.
        long size = 1L + (long) this.rest.length;
        if (size > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (size < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) size;
    }
}
