package com.erp.orders.misc.exceptions;

/**
 * Thrown when a scanned line fails the track-and-trace checks; the scan is then not posted.
 */
public class ScanLineException extends RuntimeException {
    public ScanLineException(String message) {
        super(message);
    }
}
