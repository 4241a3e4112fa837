/*
 * Resolves a key class with an invoker and returns a resolver.
 */
package app.di;

import app.inject.Invoker;

public interface Resolver {

    Resolver resolve(Class key, Invoker invoker);
}
