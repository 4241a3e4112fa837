/*
 * Abstract ChangeContinuation base class that adds no members of its own.
 */
package app.nav;

public abstract class BaseLayoutNode implements ChangeContinuation {
}
