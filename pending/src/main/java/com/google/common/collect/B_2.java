/*
 * Iterator over exactly one value: hasNext is true until next has returned value once.
 */
package com.google.common.collect;

import java.util.NoSuchElementException;

public final class B_2 extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.O_2 {

    public final Object value;

    public boolean consumed;

    public B_2(Object value) {
        super(1);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        // A second call throws NoSuchElementException instead of returning value again, as the
        // Iterator contract requires.
        if (consumed) {
            throw new NoSuchElementException();
        }
        consumed = true;
        return value;
    }
}
