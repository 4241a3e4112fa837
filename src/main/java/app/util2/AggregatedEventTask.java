/*
 * Records one event under its key and may start an aggregated upload. run() finds the owner's
 * stats for one fixed event type, creating them on first use, and appends this task's timestamp to
 * the list stored for the key. It then asks the owner whether to aggregate at the current elapsed
 * time. Only if the answer is yes does it store that time in the owner's lastUploadTimes and queue
 * an AggregateTask on the shared TaskExecutor. The timestamp is recorded before the check, so the
 * event is kept even when no upload follows.
 */
package app.util2;

import android.os.SystemClock;

import app.core2.MultiTypeHolder;
import app.platform.TaskExecutor;
import futures.AggregateTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/** Aggregate event to the owner. */
public final class AggregatedEventTask implements Runnable {
    public final AggregateOwner owner;
    public final EventKey key;
    public final long timestamp;
    public final MultiTypeHolder callback;

    public AggregatedEventTask(AggregateOwner owner, EventKey key, long timestamp, MultiTypeHolder callback) {
        EventType eventType = EventType.UNKNOWN_EVENT;
        this.owner = owner;
        this.key = key;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void run() {
        EventType eventType = EventType.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        HashMap eventStats = owner.eventStats;

        if (!eventStats.containsKey(eventType))
            eventStats.put(eventType, new EventStats());

        EventStats stats = (EventStats)eventStats.get(eventType);
        Long timestamp = this.timestamp;
        EventKey key = this.key;

        Collection<Long> timestamps = (Collection<Long>)stats.timestamps.get(key);

        if (timestamps == null) {
            // The first timestamp for a key starts a new list.
            ArrayList<Long> collection = new ArrayList<>(3);

            if (!collection.add(timestamp)) {
                throw new AssertionError("New Collection violated the Collection spec");
            }

            stats.timestamps.put(key, collection);
        } else {
            timestamps.add(timestamp);
        }

        // Uses time since boot rather than wall-clock time.
        long nowMillis = SystemClock.elapsedRealtime();
        if (!owner.shouldAggregate(eventType, nowMillis)) {
            return;
        }

        owner.lastUploadTimes.put(eventType, nowMillis);

        var uploadTask = new AggregateTask(owner, callback);
        TaskExecutor.INSTANCE.execute(uploadTask);
    }
}
