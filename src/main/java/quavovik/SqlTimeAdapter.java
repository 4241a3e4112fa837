/*
 * Converts java.sql.Time values to and from text with the pattern hh:mm:ss a, a 12-hour clock with
 * a day-half marker. FACTORY creates an adapter only for tokens whose type is java.sql.Time and
 * returns null otherwise. Every use of the single shared SimpleDateFormat happens inside a lock on
 * the adapter, because that class is not safe for concurrent use.
 */
package quavovik;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import ze.b0_2;
import ze.c0_2;
import ze.m_2;
import ze.q_2;

public final class SqlTimeAdapter extends b0_2 {
    public static final c0_2 FACTORY =
            new c0_2() {
                @Override
                public final b0_2 a(m_2 gson, gf.a_2 typeToken) {
                    if (typeToken.a == Time.class) {
                        return new SqlTimeAdapter();
                    } else {
                        return null;
                    }
                }
            };
    /**
     * Uses the default locale, so the day-half marker text depends on the system locale.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeAdapter() {
    }

    @Override
    public final Object b(hf.a_2 reader) {
        // token 9 is a null value: consume it and yield null
        if (reader.K0() == 9) {
            reader.G0();
            return null;
        } else {
            String s = reader.I0();

            synchronized (this) {
                // The zone is captured before the parse and put back in finally, so both success
                // and failure leave the formatter's zone unchanged.
                TimeZone originalTimezone = format.getTimeZone();
                try {
                    // The parsed result's millisecond value becomes the Time.
                    return new Time(format.parse(s).getTime());
                } catch (ParseException e) {
                    // Malformed input is rethrown as q_2 with the text, the reader path and the
                    // original ParseException.
                    throw new q_2("Failed parsing '" + s + "' as SQL Time; at path " + reader.w0(true), e);
                } finally {
                    format.setTimeZone(originalTimezone);
                }
            }
        }
    }

    @Override
    public final void c(hf.b_2 writer, Object value) throws IOException {
        Time time = (Time) value;
        // Null skips formatting and is handed to writer.x0 instead.
        if (time == null) {
            writer.x0();
            return;
        }

        String timeStr;
        synchronized (this) {
            timeStr = this.format.format(time);
        }
        writer.G0(timeStr);
    }
}
