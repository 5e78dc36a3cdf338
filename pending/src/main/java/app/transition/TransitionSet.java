/*
 * A composite transition that holds child transitions and runs them either all at once or one
 * after another, as playTogether decides. The setters push each setting to the children already
 * added and set a bit in propagationFlags, so addTransition can give the same setting to children
 * added later. start links the children through TransitionSetListener objects: one counts children
 * as they finish so the set reports its own start and end, and in sequential mode others start
 * each child when the one before it ends. Cloning copies every child and points its parent at the
 * new set.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import app.tasks.ActivityBinding;
import app.tasks.Helpers;

import app.motion.SingletonHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {
    public boolean playTogether;
    /**
     * Bits recording which settings have been applied to the set: 1 interpolator, 2 ordering, 4
     * propagation, 8 epicenter callback.
     */
    public int propagationFlags;
    /**
     * True once the set has dispatched its own start, so it is dispatched only once per run.
     */
    public boolean started;
    public ArrayList transitions;
    /**
     * Number of children that have not ended yet; the set dispatches its end when this reaches 0.
     */
    public int unfinishedCount;

    public TransitionSet() {
        this.transitions = new ArrayList();
        this.playTogether = true;
        this.started = false;
        this.propagationFlags = 0;
    }

    @Override
    public final void start() {
        // An empty set still reports a start followed at once by an end, so its listeners always
        // receive both.
        if (this.transitions.isEmpty()) {
            dispatchStart();
            dispatchEnd();
            return;
        }
        // One kind-1 listener is shared by every child; it dispatches the set's start and counts
        // the children's ends.
        TransitionSetListener transitionSetListener = new TransitionSetListener();
        transitionSetListener.owner = this;
        Iterator it = this.transitions.iterator();
        while (it.hasNext()) {
            ((Transition) it.next()).addListener(transitionSetListener);
        }
        // The count is set before any child starts, so a child that ends at once cannot bring it
        // to 0 too early.
        this.unfinishedCount = this.transitions.size();
        int i;
        if (this.playTogether) {
            Iterator it2 = this.transitions.iterator();
            while (it2.hasNext()) {
                ((Transition) it2.next()).start();
            }
            return;
        }
        // In sequence mode each child gets a kind-0 listener that starts the child after it; with
        // three children, 0 starts 1 and 1 starts 2, and only child 0 is started here.
        i = 1;
        while (true) {
            if (i < this.transitions.size()) {
                Transition transition = (Transition) this.transitions.get(i - 1);
                Transition transition2 = (Transition) this.transitions.get(i);
                transition.addListener(new TransitionSetListener(transition2));
                i++;
            } else {
                Transition transition3 = (Transition) this.transitions.get(0);
                if (transition3 != null) {
                    transition3.start();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void setDuration(long j) {
        this.duration = j;
        // A negative duration is stored on the set but not given to the children; addTransition
        // uses the same j >= 0 rule.
        if (j >= 0) {
            if (this.transitions != null) {
                for (int i = 0; i < this.transitions.size(); i++) {
                    ((Transition) this.transitions.get(i)).setDuration(j);
                }
            }
        }
    }

    @Override
    public final void setEpicenterCallback(IndexedMapper indexedMapper) {
        this.epicenterCallback = indexedMapper;
        this.propagationFlags |= 8;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setEpicenterCallback(indexedMapper);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        this.propagationFlags |= 1;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                ((Transition) this.transitions.get(i)).setInterpolator(timeInterpolator);
            }
        }
        // The interpolator is stored on the set after the children have it; addTransition reads
        // this field when bit 1 is set.
        this.interpolator = timeInterpolator;
    }

    @Override
    public final void setPropagation(SingletonHolder singletonHolder) {
        super.setPropagation(singletonHolder);
        this.propagationFlags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                ((Transition) this.transitions.get(i)).setPropagation(singletonHolder);
            }
        }
    }

    @Override
    public final void setOrdering() {
        this.propagationFlags |= 2;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setOrdering();
        }
    }

    @Override
    public final void setStartDelay(long j) {
        // The delay is stored only on the set; createAnimators hands it to the children.
        this.startDelay = j;
    }

    @Override
    public final String toStringWithIndent(String str) {
        String toStringWithIndent = super.toStringWithIndent(str);
        int i = 0;
        // Each child's text goes on its own line, indented two spaces further than the set.
        while (i < this.transitions.size()) {
            toStringWithIndent = Helpers.newBuilderWithPair(toStringWithIndent, "\n")
                    .append(((Transition) this.transitions.get(i)).toStringWithIndent(str + "  ")).toString();
            i++;
        }
        return toStringWithIndent;
    }

    /**
     * After being added, the child gets the set's duration when it is 0 or more, plus every
     * setting whose bit is on. For example, after setInterpolator(x) bit 1 is on, so a child added
     * later also receives x.
     */
    public final void addTransition(Transition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        long j = this.duration;
        if (j >= 0) {
            transition.setDuration(j);
        }
        if ((this.propagationFlags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.propagationFlags & 2) != 0) {
            transition.setOrdering();
        }
        if ((this.propagationFlags & 4) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.propagationFlags & 8) != 0) {
            transition.setEpicenterCallback(this.epicenterCallback);
        }
    }

    @Override
    public final void addTarget(View view) {
        // The target goes to every current child as well as to the set's own list.
        for (int i = 0; i < this.transitions.size(); i++) {
            ((Transition) this.transitions.get(i)).addTarget(view);
        }
        this.targetViews.add(view);
    }

    @Override
    public final void cancel() {
        super.cancel();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).cancel();
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Nothing is captured for a view the set itself does not target. Each child that accepts
        // the view records its values and is appended to targets, so one view can list several
        // children.
        if (isValidTarget(view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(view)) {
                    transition.captureStartValues(transitionValues);
                    transitionValues.targets.add(transition);
                }
            }
        }
    }

    @Override
    public final void captureValues(TransitionValues transitionValues) {
        // Unlike the start and end captures, this reaches every child without checking targets.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).captureValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (isValidTarget(view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targets.add(transition);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        // The copy gets a new list of cloned children, each with parent pointing at the copy, so
        // the copy and the original share no child.
        TransitionSet transitionSet = (TransitionSet) super.clone();
        transitionSet.transitions = new ArrayList();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition = ((Transition) this.transitions.get(i)).clone();
            transitionSet.transitions.add(transition);
            transition.parent = transitionSet;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, ActivityBinding transitionValues, ActivityBinding transitionValues2, ArrayList arrayList, ArrayList arrayList2) {
        // The set's delay is added to the children. When running together it goes to every child;
        // in sequence only child 0 gets it, because later children start after the one before them
        // ends. Example: set delay 100 and child delay 50 give 150; a child with delay 0 gets 100.
        long j = this.startDelay;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition = (Transition) this.transitions.get(i);
            if (j > 0) {
                if (this.playTogether || i == 0) {
                    long j2 = transition.startDelay;
                    if (j2 > 0) {
                        transition.setStartDelay(j2 + j);
                    } else {
                        transition.setStartDelay(j);
                    }
                }
            }
            transition.createAnimators(viewGroup, transitionValues, transitionValues2, arrayList, arrayList2);
        }
    }

    @Override
    public final void pause(View view) {
        super.pause(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).pause(view);
        }
    }

    @Override
    public final Transition removeListener(TransitionCallback listener) {
        // Returns the set itself so calls can be chained.
        super.removeListener(listener);
        return this;
    }

    @Override
    public final void removeTarget(View view) {
        for (int i = 0; i < this.transitions.size(); i++) {
            ((Transition) this.transitions.get(i)).removeTarget(view);
        }
        this.targetViews.remove(view);
    }

    @Override
    public final void excludeTarget(View view) {
        // The excluded view is recorded on the set and on every child.
        super.excludeTarget(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).excludeTarget(view);
        }
    }
}
