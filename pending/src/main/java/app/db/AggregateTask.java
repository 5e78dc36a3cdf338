/*
 * Records a timestamp for one event key under the aggregated on-device barcode detection event, in
 * the tracker's pending state. It then asks the tracker's shouldSend whether to send at the
 * current elapsed time, and if so stamps that time and queues a FlushTask on the shared executor.
 */
package app.db;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.jobs.FlushTask;
import app.sales.TaskExecutor;

public final class AggregateTask implements Runnable {
    public final EventTracker tracker;
    public final EventKey key;
    public final long l;
    public final app.util.DelegateWrapper callback;

    /**
     * The event's ActivityRunnable is created on first use. The per-key list starts with room for
     * three timestamps, and later runs for an equal key append to it.
     */
    @Override
    public final void run() {
        EventName event = EventName.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        HashMap eventMap = this.tracker.pendingEvents;
        if (!eventMap.containsKey(event)) {
            eventMap.put(event, new ActivityRunnable());
        }

        ActivityRunnable startup = (ActivityRunnable) eventMap.get(event);
        Long timestamp = Long.valueOf(this.l);
        EventKey key = this.key;
        GroupedMap map = startup.groups;
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            collection = new ArrayList(3);
            if (!collection.add(timestamp)) {
                throw new AssertionError("New Collection violated the Collection spec");
            }
            map.put(key, collection);
        } else {
            collection.add(timestamp);
        }

        long elapsed = SystemClock.elapsedRealtime();

        // lastSentTimes is updated on the running thread before the FlushTask is queued, so the
        // stored time never lags the scheduled flush.
        if (this.tracker.shouldSend(event, elapsed)) {
            this.tracker.lastSentTimes.put(event, elapsed);
            FlushTask runnable = new FlushTask(this.tracker, this.callback);
            TaskExecutor.INSTANCE.execute(runnable);
        }
    }
    public AggregateTask(EventTracker tracker, EventKey key, long l, app.util.DelegateWrapper callback) {
        this.tracker = tracker;
        this.key = key;
        this.l = l;
        this.callback = callback;
    }
}
