/*
 * Single-method callback that RetryableAction implements to rerun a load with the flag true.
 */
package app.backpress;

public interface ErrorReporter {
    void onError();
}
