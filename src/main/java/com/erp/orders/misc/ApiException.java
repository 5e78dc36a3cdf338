/*
 * Exception carrying a message, a numeric error code and an error message as public fields, which
 * toString joins into one line.
 */
package com.erp.orders.misc;

public final class ApiException extends Exception
{
    public final String message;
    public final int errorCode;
    public final String errorMessage;

    public ApiException(final String message, final int errorCode, final String errorMessage)
    {
        // Nothing goes to the superclass, so getMessage() returns null; read the fields instead.
        super();
        this.message = message;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }


    @Override
    public final String toString()
    {
        return message + ", " + "errorCode: " + errorCode + ", " + "errorMessage: " + errorMessage;
    }
}
