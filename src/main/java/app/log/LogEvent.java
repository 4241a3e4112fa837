/*
 * Record of one logged call: the numeric level and the marker that was current when
 * SimpleLogger.log ran.
 */
package app.log;

import app.request.f_2;

public final class LogEvent {
    public int level;
    public f_2 marker;
}
