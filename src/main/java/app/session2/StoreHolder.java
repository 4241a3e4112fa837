package app.session2;

/**
 * Supplies a CacheStore together with a js.a_2 value and a key string.
 */
public interface StoreHolder {
    CacheStore store();

    js.a_2 settings();

    String key();
}
