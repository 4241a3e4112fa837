/*
 * A raw Collection that can also return its contents as a Set.
 */
package app.util2;

import java.util.Collection;
import java.util.Set;

public interface SetBackedCollection extends Collection {
    Set toSet();
}
