/*
 * Fans each delivered event out, in list order, to its listeners. The constructor seeds the list
 * with a single EventLogger built from the context and settings.
 */
package app.db;

import android.content.Context;

import java.util.ArrayList;

import app.events.Event;

public final class MultiEventDispatcher implements Callback2 {
    public final ArrayList listeners;

    @Override
    public final void deliver(Event event) {
        for (Callback2 dispatcher : (ArrayList<Callback2>) listeners) {
            dispatcher.deliver(event);
        }
    }
    public MultiEventDispatcher(Context context, EventSettings eventListener) {
        this.listeners = new ArrayList();
        this.listeners.add(new EventLogger(context, eventListener));
    }
}
