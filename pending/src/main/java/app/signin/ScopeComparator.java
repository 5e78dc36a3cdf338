/*
 * Orders Scope objects by comparing their e fields with compareTo. Both switch branches do the
 * same comparison, so every order value behaves like ASCENDING. Any argument that is not a Scope
 * makes the cast throw ClassCastException.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {
    /**
     * A shared instance with order 0, so callers need not create their own.
     */
    public static final ScopeComparator ASCENDING = new ScopeComparator(0);
    public final int order;

    public ScopeComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.order) {
            case 0:
                Scope scopeLeft = (Scope)o1;
                Scope scopeRight = (Scope)o2;
                return scopeLeft.e.compareTo(scopeRight.e);
            default:
                Scope scopeLeft1 = (Scope)o1;
                Scope scopeRight1 = (Scope)o2;
                return scopeLeft1.e.compareTo(scopeRight1.e);
        }
    }
}
