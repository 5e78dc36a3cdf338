/*
 * Abstract result exposing a readiness flag and an integer code.
 */
package app.db;

public abstract class ResultState {
    public abstract boolean isReady();

    public abstract int getCode();
}
