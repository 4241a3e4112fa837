/*
 * Plays three unrelated roles, and each role reads source, target and the long field differently.
 * apply counts dropped log events in a SQLite table, execute queues a task for a later time, and
 * attachCompleter adds a timeout to a future. Only attachCompleter reads kind.
 */
package futures;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.formui.Executors2;
import app.util.EventTask;

import f1.TaskContext;

import g0.DelayedTask;

import i5.AbstractResolvableFuture;
import i5.Completer;
import i5.Resolver;
import i5.SafeFuture;

import ja.LogSource;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ld.ListenableFuture;

import na.ScheduledTaskEntry;
import na.TaskQueue;
import na.TaskRunnable;
import na.TaskScheduler;

import oa.TaskOwner;

import pa.ClockSource;

public final class SwitchableTask implements Resolver, TaskOwner, TaskRunnable {
    public final int kind;
    public final Object source;
    public final Object target;
    /**
     * For attachCompleter it is a timeout in milliseconds, for execute a delay, and for apply a
     * count of dropped events.
     */
    public final long delayMs;

    public SwitchableTask(int kind, long delayMs, Object source, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.delayMs = delayMs;
    }

    @Override
    public Object apply(Object input) {
        // In this role, source must be the log source name and target a LogSource whose reason
        // field keys the row. Any other type fails with ClassCastException.
        String tableName = (String) this.source;
        LogSource source = (LogSource) this.target;

        SQLiteDatabase db = (SQLiteDatabase) input;
        String[] args = new String[]{tableName, Integer.toString(source.reason)};
        Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        boolean exists;
        try {
            // Only whether a row exists matters, and the cursor is closed even if getCount throws.
            exists = cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
        // In this role the long value is the number of dropped events.
        if (!exists) {
            // The first drop for a given source and reason inserts a row that starts at the count.
            ContentValues values = new ContentValues();
            values.put("log_source", tableName);
            values.put("reason", source.reason);
            values.put("events_dropped_count", delayMs);
            db.insert("log_event_dropped", null, values);
        } else {
            // Later drops add to the stored count, so 5 followed by 3 gives 8. The long is
            // concatenated into the SQL, while both keys stay bound parameters.
            String sql =
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + "
                    + delayMs
                    + " WHERE log_source = ? AND reason = ?";
            db.execSQL(sql, new String[]{tableName, Integer.toString(source.reason)});
        }
        return null;
    }

    @Override
    public Object execute() {
        // In this role, source must be a TaskContext and target the EventTask to schedule.
        TaskContext ctx = (TaskContext) this.source;
        EventTask task = (EventTask) this.target;

        TaskQueue queue = (TaskQueue) ctx.queue;
        ClockSource clock = (ClockSource) ctx.clock;
        // The deadline is the clock's current time plus the delay, so time 1000 with delay 250
        // gives 1250. The task is queued, not run.
        long deadline = clock.getTime() + delayMs;

        ((TaskScheduler) queue).schedule(new ScheduledTaskEntry(deadline, task));
        return null;
    }

    @Override
    public Object attachCompleter(Completer completer) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Kind 0 copies the input future's outcome to the completer. If the input is not
                // done yet, it schedules a TimeoutCallable that fails the completer after delayMs.
                ListenableFuture inFuture = (ListenableFuture) source;
                ScheduledExecutorService ses = (ScheduledExecutorService) this.target;
                ActionContinuation.propagate(inFuture, completer);
                if (!inFuture.isDone()) {
                    Callable callable = new TimeoutCallable(completer, inFuture, delayMs);
                    ScheduledFuture sf = ses.schedule(callable, delayMs, TimeUnit.MILLISECONDS);
                    // If the input finishes first, this listener cancels the pending timeout task.
                    inFuture.addListener(new ScheduledCancel(sf, 0), Executors2.defaultExecutor());
                }
                return "TimeoutFuture[" + inFuture + "]";
            default:
                // Other kinds do the same for a SafeFuture: they watch its inner delegate and use
                // a DelayedTask as the timeout action.
                SafeFuture job = (SafeFuture) source;
                ScheduledExecutorService executor = (ScheduledExecutorService) this.target;
                ActionContinuation.propagate(job, completer);
                AbstractResolvableFuture g = job.delegate;
                if (!g.isDone()) {
                    DelayedTask r = new DelayedTask(28, completer, job);
                    ScheduledFuture sf = executor.schedule(r, delayMs, TimeUnit.MILLISECONDS);
                    g.addListener(new ScheduledCancel(sf, 1), Executors2.defaultExecutor());
                }
                return "TimeoutFuture[" + job + "]";
        }
    }
}
