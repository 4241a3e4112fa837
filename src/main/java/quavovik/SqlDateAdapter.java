/*
 * Converts java.sql.Date values to and from text with the pattern MMM d, yyyy. FACTORY hands out a
 * new adapter only for tokens whose type is java.sql.Date and returns null for any other type.
 * Reading and writing both lock on the adapter, because the one SimpleDateFormat it holds is not
 * safe for concurrent use.
 */
package quavovik;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import ze.b0_2;
import ze.c0_2;
import ze.m_2;
import ze.q_2;

public final class SqlDateAdapter extends b0_2 {
    public static final c0_2 FACTORY =
            new c0_2() {
                @Override
                public final b0_2 a(m_2 gson, gf.a_2 typeToken) {
                    if (typeToken.a == Date.class) {
                        return new SqlDateAdapter();
                    } else {
                        return null;
                    }
                }
            };
    /**
     * Built with the default locale, so month names follow the system locale on both read and
     * write.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateAdapter() {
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
                // The zone is saved before parsing and restored in finally, so a parse that fails
                // or changes the zone leaves the shared format as it was.
                TimeZone originalTimezone = format.getTimeZone();
                try {
                    // Only the parsed instant's milliseconds carry over into the java.sql.Date.
                    return new Date(format.parse(s).getTime());
                } catch (ParseException e) {
                    // A parse failure becomes a q_2 carrying the input text and the reader's path,
                    // with the ParseException as its cause.
                    throw new q_2("Failed parsing '" + s + "' as SQL Date; at path " + reader.w0(true), e);
                } finally {
                    format.setTimeZone(originalTimezone);
                }
            }
        }
    }

    @Override
    public final void c(hf.b_2 writer, Object value) throws IOException {
        Date date = (Date) value;
        // A null value goes to writer.x0, and nothing is formatted.
        if (date == null) {
            writer.x0();
            return;
        }

        String dateStr;
        synchronized (this) {
            dateStr = this.format.format(date);
        }
        writer.G0(dateStr);
    }
}
