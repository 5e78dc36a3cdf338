/*
 * Holds the two halves RegistrationCall uses: registering runs an action reached through
 * registration, unregistering runs one reached through listener.
 */
package api.calls;

import app.net.MultiDelegate;

public final class ListenerRegistration {
    public final com.bumptech.glide.manager.q_2 registration;
    public final MultiDelegate listener;

    public ListenerRegistration(final com.bumptech.glide.manager.q_2 registration, final MultiDelegate listener) {
        this.registration = registration;
        this.listener = listener;
    }
}
