/*
 * Marker subtype of a_2 that adds no members; wrap accepts it.
 */
package app.providers;

import zk.a_2;

public interface ValueProvider extends a_2 {
}
