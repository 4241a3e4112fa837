/*
 * Maps a digest's algorithm name to a form without its first hyphen, and leaves candidate
 * selection to subclasses.
 */
package app.util2;

import app.select.SelectionContext;
import app.select.SelectionStrategy;

import java.util.List;

public abstract class AlgorithmNameMapper implements SelectionStrategy {
    public static String getDigestName(org.bouncycastle.crypto.v_2 digest) {
        String algorithmName = digest.getAlgorithmName();
        // drop the first '-' (45) from the name, except for SHA3 names
        int indexOf = algorithmName.indexOf(45);
        // A hyphen at index 0 is kept, so "SHA-256" becomes "SHA256" while "SHA3-256" is returned
        // unchanged.
        if (indexOf > 0 && !algorithmName.startsWith("SHA3")) {
            return algorithmName.substring(0, indexOf) + algorithmName.substring(indexOf + 1);
        }
        return algorithmName;
    }

    public abstract int selectCandidates(List list, SelectionContext context);
}
