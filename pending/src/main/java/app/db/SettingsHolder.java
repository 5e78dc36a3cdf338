/*
 * Keeps the e field of the given object, cast to SettingsData.
 */
package app.db;

public final class SettingsHolder {
    public final SettingsData options;

    public SettingsHolder(io.sentry.q1_2 grpcMessage) {
        this.options = (SettingsData) grpcMessage.e;
    }
}
