/*
 * Holds one PEM block's type label and raw content for PemWriter, with headers fixed to an empty
 * unmodifiable list.
 */
package pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A generic PEM object.
 */
public final class PemObject {
    public static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList<>());
    public final byte[] content;
    public final List headers;
    public final String type;

    public PemObject(String type, byte[] content) {
        this.type = type;
        // Every object gets this empty list, so PemWriter skips its header branch for objects
        // built here.
        this.headers = Collections.unmodifiableList(EMPTY_HEADERS);
        // The array is stored as given, so later changes by the caller show up in what PemWriter
        // encodes.
        this.content = content;
    }
}
