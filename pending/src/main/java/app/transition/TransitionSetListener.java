/*
 * One listener type with two modes, chosen by the constructor. Kind 0 starts the transition it
 * holds when the transition it listens to ends, linking a sequence. Kind 1 listens to every child
 * of a TransitionSet and uses that set's started flag and unfinishedCount to dispatch the set's
 * own start once and its end after the last child ends.
 */
package app.transition;

public final class TransitionSetListener extends TransitionListener {
    // 0: starts the next transition of a sequence, 1: tracks the whole set
    public final int kind;
    public Transition owner;

    /**
     * For kind 0, owner is the next transition to start, not the set.
     */
    public TransitionSetListener(Transition owner) {
        this.kind = 0;
        this.owner = owner;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // Only kind 1 reacts to starts; the set's start is dispatched once, on the first child
        // that starts.
        if (this.kind != 1) {
            return;
        }
        TransitionSet transitionSet = (TransitionSet) this.owner;
        if (!transitionSet.started) {
            transitionSet.dispatchStart();
            transitionSet.started = true;
        }
    }

    public TransitionSetListener() {
        this.kind = 1;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.kind) {
            case 0:
                // The next transition starts and this listener removes itself, so the link fires
                // only once.
                this.owner.start();
                transition.removeListener(this);
                return;
            default:
                TransitionSet transitionSet = (TransitionSet) this.owner;
                // Each child's end lowers the count; with three children the set ends on the
                // third. started is reset so the set can run again, and the listener removes
                // itself from each child as it ends.
                transitionSet.unfinishedCount--;
                if (transitionSet.unfinishedCount == 0) {
                    transitionSet.started = false;
                    transitionSet.dispatchEnd();
                }
                transition.removeListener(this);
                return;
        }
    }
}
