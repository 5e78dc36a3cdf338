/*
 * Routes StateCallback events to one of three behaviours chosen by kind, with owner holding the
 * object that behaviour works on. Kind 0 acts only in onEnter, where it schedules a TaskRunner
 * with id 0 on the shared executor. Kind 1 fans each state change out to every listener of every
 * node in the owner's node set. Kind 2 stores a snapshot of the info in the owner tracker and
 * signals a change unless the tracker is closed.
 */
package app.tasks;

import app.db.ExecutorProvider;

import capture.NodeEntry;
import capture.StateTracker;

import forward.ForwardedInfo;
import forward.NodeSet;

import listener.StateCallback;
import listener.StateInfo;
import listener.StateNode;

import snapshot.InfoSnapshot;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StateCallbackAdapter extends StateCallback {
    public final int kind;
    /**
     * For kind 1 this must be a NodeSet and for kind 2 a StateTracker, or the cast in
     * onStateChanged throws ClassCastException.
     */
    public final Object owner;

    public StateCallbackAdapter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onEnter(int state) {
        int mode = this.kind;
        switch (mode) {
            case 0:
                ExecutorProvider.get().execute(new TaskRunner(this, 0));
                return;
        }
    }

    @Override
    public void onStateChanged(int state, StateInfo info) {
        int mode = this.kind;
        if (mode != 0) {
            if (mode == 1) {
                Iterator<NodeEntry> it = ((HashSet<NodeEntry>) ((NodeSet) this.owner).nodes).iterator();
                while (it.hasNext()) {
                    StateNode stateNode = it.next().node;
                    for (StateCallback stateCallback : (List<StateCallback>) stateNode.group.listeners) {
                        // Each listener gets its own ForwardedInfo that pairs the incoming info
                        // with the node group's own info.
                        stateCallback.onStateChanged(state, new ForwardedInfo(info, stateNode.group.info, -1L));
                    }
                }
            } else if (mode == 2) {
                StateTracker tracker = (StateTracker) this.owner;
                Object lock = tracker.lock;
                // Holding the tracker's lock makes the closed check, the put and the notification
                // one step with respect to other code that synchronizes on the same lock.
                synchronized (lock) {
                    if (!tracker.closed) {
                        // The snapshot is keyed by the info's id and taken while the lock is held.
                        tracker.states.put(info.getId(), new InfoSnapshot(info));
                        tracker.notifyChanged();
                    }
                }
            }
        }
    }
}
