/*
 * Unchecked exception carrying a message, optionally with the underlying cause.
 */
package com.erp.orders.misc.exceptions;

public class GenericRuntimeException extends RuntimeException {

    public GenericRuntimeException(String message) {
        super(message);
    }

    public GenericRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
