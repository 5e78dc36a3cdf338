/*
 * Throws NullPointerException carrying the given message when the reference is null.
 */
package app.db;

public abstract class Preconditions {
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
