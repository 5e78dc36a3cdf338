/*
 * Creates a new String array of the requested length. Both modes give the same result, so the mode
 * has no effect.
 */
package com.erp.orders.activities;


import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    public final int mode;

    public StringArrayFactory(int i) {
        this.mode = i;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        if (this.mode != 0) {
            return new String[i];
        }
        return new String[i];
    }
}
