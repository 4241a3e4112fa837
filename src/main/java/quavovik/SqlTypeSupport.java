/*
 * Detects once, at class initialization, whether java.sql.Date can be loaded, and records the
 * answer in SQL_AVAILABLE. When it can, the static fields hold the three SQL adapter factories and
 * two AppContinuation entries, for Date and Timestamp. When it cannot, all of them are null, so
 * callers must check SQL_AVAILABLE or null before using them.
 */
package quavovik;

import java.sql.Date;
import java.sql.Timestamp;

import ze.c0_2;

public abstract class SqlTypeSupport {
    public static final boolean SQL_AVAILABLE;

    public static AppContinuation dateAdapterEntry;
    public static AppContinuation timestampAdapterEntry;

    public static c0_2 dateFactory;
    public static c0_2 timeFactory;
    public static SqlTimestampFactory timestampFactory;

    static {
        boolean sqlAvailable;
        try {
            // A ClassNotFoundException here only sets the flag to false; it does not stop class
            // initialization.
            Class.forName("java.sql.Date");
            sqlAvailable = true;
        } catch (ClassNotFoundException e) {
            sqlAvailable = false;
        }
        SQL_AVAILABLE = sqlAvailable;

        if (sqlAvailable) {
            // The second argument differs per entry: 0 for Date and 1 for Timestamp.
            dateAdapterEntry = new AppContinuation(Date.class, 0);
            timestampAdapterEntry = new AppContinuation(Timestamp.class, 1);

            dateFactory = SqlDateAdapter.FACTORY;
            timeFactory = SqlTimeAdapter.FACTORY;
            timestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
            dateAdapterEntry = null;
            timestampAdapterEntry = null;

            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
