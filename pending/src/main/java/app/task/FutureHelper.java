/*
 * Static helpers for futures: reading a result while holding off thread interrupts, wrapping plain
 * values as already-finished futures, and wiring listeners between an ObservableFuture and a
 * Completer, a cancellation signal or a ChainedFuture. getCompleted checks for completion and then
 * reads through getUninterruptibly. The wiring methods only register listeners and return at once,
 * so their work happens later on the executors passed in.
 */
package app.task;

import app.checks.StateChecks;
import app.completer.CancellationSignal;
import app.completer.Completer;
import app.db.ExecutorProvider;
import app.db.FutureResolver;
import app.executor.DirectExecutor;
import app.future.ObservableFuture;
import app.runnable.FutureRunnable;
import app.support.CompleterCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class FutureHelper {
    public static Object getCompleted(Future future) throws ExecutionException {
        boolean done = future.isDone();
        // The done flag goes to StateChecks with a message naming the future, so the blocking read
        // below is meant only for futures that have already finished.
        StateChecks.checkState("Future was expected to be done, " + future, done);
        return getUninterruptibly(future);
    }

    public static Object getUninterruptibly(Future future) throws ExecutionException {
        // Becomes nonzero once any get() is interrupted, and stays so across retries. The
        // interrupt is put back on both the return path and the throw path, so callers still see
        // it.
        int interrupted = 0;
        while (true) {
            Object value;
            try {
                value = future.get();
            } catch (InterruptedException e) {
                // remember the interrupt and retry; it is restored once the value is available
                interrupted = 1;
                continue;
            } catch (Throwable e) {
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                throw e;
            }
            if (interrupted != 0) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }

    public static ImmediateFuture immediateFuture(Object value) {
        // A null value maps to the one shared EMPTY instance instead of a new wrapper.
        if (value == null) {
            return ImmediateFuture.EMPTY;
        }
        return new ImmediateFuture(value, 0);
    }

    public static ObservableFuture propagateCancel(ObservableFuture future) {
        // Calling getClass() on a null future throws NullPointerException before any state is
        // read. addCallbacks guards its three arguments the same way.
        future.getClass();
        // A finished future has nothing left to cancel, so it is returned as is, without a bridge.
        if (future.isDone()) {
            return future;
        }
        return FutureResolver.resolve(new FutureBridge(future, 1));
    }

    public static void addCallbacks(boolean propagateCancellation, ObservableFuture future, Completer completer, DirectExecutor executor) {
        future.getClass();
        completer.getClass();
        executor.getClass();
        CompleterCallback callback = new CompleterCallback(completer, 1);
        future.addListener(executor, new TaskRunner(future, 0, callback));
        // The cancellation link is added only when it is asked for and the completer has a signal.
        // With no signal, the runnable built here is dropped.
        if (propagateCancellation) {
            FutureRunnable runnable = new FutureRunnable(future, 4);
            DirectExecutor directExecutor = ExecutorProvider.defaultExecutor();
            CancellationSignal cancellation = completer.cancellation;
            if (cancellation != null) {
                cancellation.addListener(directExecutor, runnable);
            }
        }
    }

    public static ChainedFuture listenOn(ObservableFuture future, FutureTransform transform, Executor executor) {
        // The chained future is registered on the given executor as a listener of its source, then
        // returned to the caller.
        ChainedFuture chained = new ChainedFuture(transform, future);
        future.addListener(executor, chained);
        return chained;
    }
}
