/*
 * Gathers the value future of each list entry with cancellation propagated, combines them on the
 * shared pool executor, and puts a timeout of the constant 5000L on the combined future through
 * the given scheduler. The result is wrapped in a preview listener that also gets the handler, the
 * original list and zero.
 */
package app.net;

import listener.ListEntry;
import listener.PreviewListener;

import executor.ResultHandler;
import executor.TaskScheduler;

import app.task.FutureCombiner;
import app.task.FutureHelper;
import app.task.TimeoutFuture;

import futures.SurfaceFuture;

import app.db.FutureResolver;
import app.db.ThreadPool;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class RequestExecutor {
    public static SurfaceFuture executeWithTimeout(ArrayList list, ResultHandler resultHandler, TaskScheduler taskScheduler) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Every element must be a ListEntry, or this cast throws ClassCastException.
            ListEntry listEntry = (ListEntry) it.next();
            arrayList.add(FutureHelper.propagateCancel(listEntry.getValue()));
        }
        // The futures are copied into a fresh list before they are handed to the combiner.
        FutureCombiner futureCombiner = new FutureCombiner(new ArrayList(arrayList), false, ThreadPool.getExecutor());
        SurfaceFuture resolve = FutureResolver.resolve(new TimeoutFuture(futureCombiner, taskScheduler, 5000L));
        return FutureResolver.resolve(new PreviewListener(resolve, resultHandler, list, 0));
    }
}
