/*
 * Marker interface extending CounterEntry with no members of its own.
 */
package navigation;

import navigationbar.CounterEntry;

public interface BottomNavigationMenuContract extends CounterEntry {
}
