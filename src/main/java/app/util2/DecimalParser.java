/*
 * Builds NumDecimal values from decimal text, and offers argument checks that throw
 * IllegalArgumentException or NullPointerException carrying the caller's message.
 */
package app.util2;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import app.serialization2.NumDecimal;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class DecimalParser {
    public static final NumDecimal parseDecimal(String str) throws IOException {
        // One part from StringsKt.Y gives scale 9, and two parts give the length of the last part
        // as the scale. Any other part count throws IOException.
        List parts = StringsKt.Y(str, new String[]{"."}, 0, 6);
        if (parts.size() == 1) {
            return new NumDecimal(str, 9);
        }
        if (parts.size() == 2) {
            return new NumDecimal(str, ((String) CollectionsKt.last(parts)).length());
        }
        throw new IOException("CDecimal expects not null value.");
    }

    public static void require(String str, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static void requireNotEmpty(String str, String str2) {
        // The null check comes first, so null gets NullPointerException while an empty string gets
        // IllegalArgumentException, both with message str2.
        requireNonNull(str, str2);
        require(str2, !TextUtils.isEmpty(str));
    }

    /**
     * Null passes silently; a non-null value must be non-empty.
     */
    public static void requireNotEmptyIfPresent(String str, String str2) {
        if (str != null) {
            requireNotEmpty(str, str2);
        }
    }
}
