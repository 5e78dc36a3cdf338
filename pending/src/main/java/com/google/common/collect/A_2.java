/*
 * Supplies a per-element mapping to an iterator-based superclass: a returns function.apply of
 * whatever element it receives.
 */
package com.google.common.collect;

import java.util.Iterator;

import transform.Transformer;

public final class A_2 extends n0_2 {

    public final Transformer function;

    public A_2(Iterator iterator, Transformer function) {
        super(iterator);
        this.function = function;
    }

    @Override
    public final Object a(Object from) {
        return function.apply(from);
    }
}
