/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.erp.orders.exceptions;

public class ContractNotFoundException extends RuntimeException{
    public ContractNotFoundException(final String message) {
        super(message);
    }
}
