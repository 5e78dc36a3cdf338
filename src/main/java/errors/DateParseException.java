package errors;

/**
 * Unchecked failure to read a date (DelegatingFunction) or an empty date list
 * (BarcodeRulesSupplier mode 0).
 */
public class DateParseException extends RuntimeException {
    public DateParseException(String message) {
        super(message);
    }

    public DateParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
