/*
 * Holds one target and five untyped arguments, and casts them to concrete types only when one of
 * its two entry points runs. The method called decides how the slots are read, not kind: retry
 * treats target as a SalesmanLoginCallback and passes the five values to its owner's
 * salesmanLogin2, while run treats target as an InterfaceAdapter and passes them on with the Rhino
 * Context. A caller must fill the slots in the order that the chosen method expects, or the casts
 * throw ClassCastException.
 */
package app.adapter;

import app.checks.MtrlInsertAction;

import com.erp.orders.restsync.model.AsyncError;

import java.lang.reflect.Method;

import dorvolin.PasswordLoginErrorConsumer;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.InterfaceAdapter;
import org.mozilla.javascript.Scriptable;

// Serves both as the salesman login retry and as the Rhino interface call action
public final class RetryAction implements AsyncError.RetryCallback, ContextAction {

    /**
     * Read only by retry, where every branch makes the same call, so any value gives the same
     * result.
     */
    public final int kind;

    public final Object target;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public RetryAction(Object target,
                       Object first,
                       Object second,
                       Object third,
                       Object fourth,
                       Object fifth,
                       int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public void retry() {
        switch (kind) {
            case 0: {
                ((SalesmanLoginCallback) target).owner.salesmanLogin2(
                        (String)              first,
                        (String)              second,
                        (String)              third,
                        (MtrlInsertAction)    fourth,
                        (PasswordLoginErrorConsumer) fifth);
                return;
            }
            default: {
                ((SalesmanLoginCallback) target).owner.salesmanLogin2(
                        (String)              first,
                        (String)              second,
                        (String)              third,
                        (MtrlInsertAction)    fourth,
                        (PasswordLoginErrorConsumer) fifth);
                return;
            }
        }
    }

    @Override
    public Object run(Context cx) {
        // run ignores kind, and a target that is not an InterfaceAdapter fails with
        // ClassCastException before any call is made.
        InterfaceAdapter adapter = (InterfaceAdapter) target;
        return InterfaceAdapter.a(adapter,
                first,
                (Scriptable) second,
                third,
                (Method)     fourth,
                (Object[])   fifth,
                cx);
    }
}
