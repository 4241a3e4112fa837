/*
 * Marker interface with no members, implemented by key filters such as AllKeysFilter.
 */
package app.cache;

public interface KeyFilter {
}
