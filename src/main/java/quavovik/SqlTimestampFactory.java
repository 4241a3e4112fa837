/*
 * Serves Timestamp tokens by taking the adapter gson.c returns for java.util.Date and wrapping it
 * in SqlTimestampAdapter; any other type gets null.
 */
package quavovik;

import java.sql.Timestamp;
import java.util.Date;

import ze.b0_2;
import ze.c0_2;
import ze.m_2;

public class SqlTimestampFactory implements c0_2 {
    @Override
    public final b0_2 a(m_2 gson, gf.a_2 typeToken) {
        if (typeToken.a == Timestamp.class) {
            b0_2 dateAdapter = gson.c(new gf.a_2<>(Date.class));
            return new SqlTimestampAdapter(dateAdapter);
        } else {
            return null;
        }
    }
}
