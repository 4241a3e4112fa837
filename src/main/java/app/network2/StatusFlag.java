/*
 * Mutable holder for a single boolean flag, false until it is set.
 */
package app.network2;

public final class StatusFlag {
    public boolean active;
}
