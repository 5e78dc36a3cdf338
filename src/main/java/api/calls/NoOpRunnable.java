/*
 * A shared Runnable whose run does nothing, created once at class load.
 */
package api.calls;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE;
    
    @Override
    public void run() {
    }
    
    static {
        INSTANCE = new NoOpRunnable();
    }
}
