/*
 * Map-based store contract supporting clear, bulk insert and reading entries.
 */
package app.session2;

import java.util.Map;

public interface CacheStore {
    void clear();

    void putAll(Map map);

    Map entries();
}
