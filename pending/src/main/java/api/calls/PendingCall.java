/*
 * Bundles an ApiCall with int flags and an ApiInstance to hold its result; all three are set once.
 */
package api.calls;

import apibase.ApiInstance;

public final class PendingCall {
    public final ApiInstance resultHolder;
    public final ApiCall call;
    public final int flags;

    public PendingCall(final ApiCall call, final int flags, final ApiInstance resultHolder) {
        this.call = call;
        this.flags = flags;
        this.resultHolder = resultHolder;
    }
}
