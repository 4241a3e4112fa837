/*
 * Records each message call as a LogEvent in its events queue and keeps none of the text or
 * throwable. The boolean checks a, b, d, e and g return true unconditionally.
 */
package app.log;

import java.io.Serializable;
import java.util.Queue;

import js.b_2;
import app.request.f_2;

public final class SimpleLogger implements b_2, Serializable {
    /**
     * Must be set before any logging call. log adds to it without a null check, so a null queue
     * throws NullPointerException.
     */
    public Queue events;
    public String name;

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final boolean e() {
        return true;
    }

    @Override
    public final boolean g() {
        return true;
    }

    public f_2 marker;

    @Override
    public final void j(String t) {
        log(2);
    }

    @Override
    public final void c(String t, Throwable e) {
         log(1);
    }

    @Override
    public final void h(String t, Throwable e) {
        log(4);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void i(String t) {
        log(3);
    }

    @Override
    public final void k(String t) {
         log(5);
    }

    @Override
    public final void f(String t) {
        log(4);
    }

    /**
     * Levels used by the callers above: c is 1, j is 2, i is 3, h and f are 4, and k is 5. Each
     * event copies the marker field as it is at the time of the call, so changing marker later
     * leaves queued events as they were.
     */
    public final void log(int level) {
        LogEvent event = new LogEvent();
        System.currentTimeMillis();
        event.level = level;
        event.marker = marker;
        Thread.currentThread().getName();
        events.add(event);
    }
}
