/*
 * Unchecked exception that carries only a message.
 */
package com.erp.orders.misc.exceptions;

public class OnEventRuntimeException extends RuntimeException {
    public OnEventRuntimeException(String message) {
        super(message);
    }
}
