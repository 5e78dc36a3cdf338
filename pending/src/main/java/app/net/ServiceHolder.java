/*
 * Holds one handler provider, set once at construction and publicly readable.
 */
package app.net;

public final class ServiceHolder {
    public final handlers.HandlerProvider handler;

    public ServiceHolder(handlers.HandlerProvider handlerProvider) {
        this.handler = handlerProvider;
    }
}
