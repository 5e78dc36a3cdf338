/*
 * Starts a delayed transition on a view group, falling back to a shared default when none is
 * given. The default is a sequential set: a Fade built with 2, then ChangeBounds, then a Fade
 * built with 1. The sceneRoots list stops a second transition from starting on a root that is
 * already listed. Running transitions are kept in a per-thread map held through a WeakReference,
 * so the map can be collected and is rebuilt on demand. beginDelayedTransition clones the
 * transition, pauses the root's running transitions, captures the current state and registers a
 * ConfirmListener to carry on from there.
 */
package app.transition;

import android.view.ViewGroup;

import app.iterators.ArrayMap2;

import com.erp.orders.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {
    public static final AutoTransition defaultTransition;
    public static final ThreadLocal runningTransitions;
    public static final ArrayList sceneRoots;

    static {
        AutoTransition auto = new AutoTransition();
        // With playTogether false, TransitionSet.start chains the three children so each one
        // starts only when the one before it ends.
        auto.playTogether = false;
        auto.addTransition(new Fade(2));
        auto.addTransition(new ChangeBounds());
        auto.addTransition(new Fade(1));
        defaultTransition = auto;
        runningTransitions = new ThreadLocal();
        sceneRoots = new ArrayList();
    }

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        // A root that is already listed is skipped, so a second call made while it is still listed
        // does nothing.
        if (!sceneRoots.contains(viewGroup)) {
            // A root that has not been laid out yet gets no transition and is not added to
            // sceneRoots.
            if (viewGroup.isLaidOut()) {
                sceneRoots.add(viewGroup);
                if (transition == null) {
                    transition = defaultTransition;
                }
                // The clone is what receives captured values and listeners, so the shared default
                // and the caller's instance are left as they were; a TransitionSet clone also
                // copies its children.
                transition = transition.clone();
                ArrayList arrayList = (ArrayList) getRunningTransitions().get(viewGroup);
                // Transitions already running on this root are paused before the new one captures
                // state.
                if (arrayList != null && arrayList.size() > 0) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((Transition) it.next()).pause(viewGroup);
                    }
                }
                // The root's state is recorded here, before the layout changes that the transition
                // will animate.
                transition.captureSceneValues(viewGroup, true);
                // Only an empty current-scene tag is expected here
                if (viewGroup.getTag(R.id.transition_current_scene) != null) {
                    throw new ClassCastException();
                }
                viewGroup.setTag(R.id.transition_current_scene, null);
                // A single listener object serves both as the attach-state listener and as the
                // pre-draw listener, so it learns about the next frame or about the root being
                // detached.
                ConfirmListener confirmListener = new ConfirmListener();
                confirmListener.transition = transition;
                confirmListener.sceneRoot = viewGroup;
                viewGroup.addOnAttachStateChangeListener(confirmListener);
                viewGroup.getViewTreeObserver().addOnPreDrawListener(confirmListener);
            }
        }
    }

    /**
     * The map is per thread and held only weakly; when no reference exists yet or the map has been
     * collected, a new empty map is created and stored.
     */
    public static ArrayMap2 getRunningTransitions() {
        ArrayMap2 map;
        WeakReference weakReference = (WeakReference) runningTransitions.get();
        if (weakReference == null || (map = (ArrayMap2) weakReference.get()) == null) {
            map = new ArrayMap2(0);
            runningTransitions.set(new WeakReference(map));
        }
        return map;
    }
}
