/*
 * Defines eighteen shared named instances of itself and implements g_2 without holding any field.
 * The six DH_STRONG* and RSA_STRONG* instances are built with strong set and the other twelve
 * without it. Loading the class therefore runs the constructor's strong branch six times and its
 * plain branch twelve times.
 */
package crypto;

import org.bouncycastle.crypto.g_2;
import org.bouncycastle.crypto.o_2;

import app.text2.CacheBackend;
import app.text2.EntryValueIterator;
import app.text2.LoadAppContinuation;
import app.text2.StorageErrorLambda;

public final class AlgorithmRegistry implements g_2 {
    public static final AlgorithmRegistry AES_KEYED = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry AES_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry DES_KEYED = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry DES_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry MAC_KEYED = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry MAC_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry SHA_KEYED = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry SHA_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry DH_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry DH_STRONG = new AlgorithmRegistry(true);
    public static final AlgorithmRegistry DH_STRONG_ALT = new AlgorithmRegistry(true);
    public static final AlgorithmRegistry DH_STRONG_EXT = new AlgorithmRegistry(true);
    public static final AlgorithmRegistry ECC_KEYED = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry ECC_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry RSA_PLAIN = new AlgorithmRegistry(false);
    public static final AlgorithmRegistry RSA_STRONG = new AlgorithmRegistry(true);
    public static final AlgorithmRegistry RSA_STRONG_ALT = new AlgorithmRegistry(true);
    public static final AlgorithmRegistry RSA_STRONG_EXT = new AlgorithmRegistry(true);

    /**
     * Neither branch keeps what it creates. The strong branch builds a CacheBackend and a
     * LoadAppContinuation and calls get() on o_2.e, then returns early so the plain branch is
     * skipped. The plain branch builds one StorageErrorLambda and two EntryValueIterator objects
     * with the sizes shown.
     */
    public AlgorithmRegistry(boolean strong) {
        if (strong) {
            new CacheBackend();
            new LoadAppContinuation();
            o_2.e.get();
            return;
        }
        new StorageErrorLambda(128);
        new EntryValueIterator(256);
        new EntryValueIterator(512);
    }
}
