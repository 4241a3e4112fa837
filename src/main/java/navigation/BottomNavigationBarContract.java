/*
 * Marker interface extending BaseViewHolder with no members of its own.
 */
package navigation;

import navigationbar.BaseViewHolder;

public interface BottomNavigationBarContract extends BaseViewHolder {
}
