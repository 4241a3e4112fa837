/*
 * Contract for objects exposing a string id and a long timestamp.
 */
package app.requests.model;

public interface Identifiable {
    String getId();
    long getTimestamp();
}
