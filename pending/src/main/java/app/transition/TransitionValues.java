/*
 * Holds the state captured for a single view: a map of named values and the list of transitions
 * that recorded them. Two instances are equal when they refer to the same view object and hold
 * equal maps; the hash code is built from the same two parts.
 */
package app.transition;

import android.view.View;

import app.tasks.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final ArrayList targets = new ArrayList();
    public final View view;

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) obj;
            // The view is compared by reference and the values by map equality; targets plays no
            // part in equality.
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.view.hashCode() * 31) + this.values.hashCode();
    }

    @Override
    public final String toString() {
        // The text starts with the hex hash code and the view, and then each key and its value
        // follow on separate lines, indented by four spaces.
        String obj = Helpers.concatPair(Helpers.newBuilderWithPair("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ")
                .append(this.view).append("\n").toString(), "    values:");
        HashMap map = this.values;
        for (String str : (Set<String>) map.keySet()) {
            obj = obj + "    " + str + ": " + map.get(str) + "\n";
        }
        return obj;
    }
}
