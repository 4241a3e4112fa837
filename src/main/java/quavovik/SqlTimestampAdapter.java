/*
 * Reads and writes java.sql.Timestamp by delegating to an adapter for java.util.Date. Reading
 * turns the delegate's Date into a Timestamp with the same millisecond value. Writing hands the
 * Timestamp, which is a Date subclass, straight to the delegate.
 */
package quavovik;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

import ze.b0_2;

public final class SqlTimestampAdapter extends b0_2 {
    public static final SqlTimestampFactory FACTORY = new SqlTimestampFactory();
    public final b0_2 dateTypeAdapter;

    public SqlTimestampAdapter(b0_2 dateTypeAdapter) {
        this.dateTypeAdapter = dateTypeAdapter;
    }

    @Override
    public final Object b(hf.a_2 reader) throws hf.c_2, MalformedURLException, UnknownHostException {
        Date date = (Date) this.dateTypeAdapter.b(reader);
        // A null from the delegate stays null instead of being wrapped.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void c(hf.b_2 writer, Object value) throws IOException {
        Timestamp timestamp = (Timestamp) value;
        this.dateTypeAdapter.c(writer, timestamp);
    }
}
