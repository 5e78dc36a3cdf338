/*
 * Function that turns its argument into a Date: every mode takes the single default branch, which
 * passes the argument through the wrapped Function to get a String and parses that with the
 * wrapped SimpleDateFormat.
 */
package com.erp.orders.misc;

import errors.DateParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.function.Function;

public final class DelegatingFunction implements Function {
    public final int mode;
    public final Object source;
    public final Object argument;

    public DelegatingFunction(Object source, int mode, Object argument) {
        this.mode = mode;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object arg) {
        switch (mode) {
            default:
                SimpleDateFormat sdf = (SimpleDateFormat) source;
                Function f = (Function) argument;
                try {
                    return sdf.parse((String) f.apply(arg));
                } catch (ParseException e) {
                    // Rewrapped as DateParseException, which apply() can throw without declaring
                    // it.
                    throw new DateParseException("Failed to parse date", e);
                }
        }
    }
}
