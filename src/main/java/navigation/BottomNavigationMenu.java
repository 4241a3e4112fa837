/*
 * Overrides the two ServiceKind resource hooks to return the bottom-navigation item layout and
 * item margin dimension ids.
 */
package navigation;

import android.content.Context;

import com.telrotec.mobile.R;

import navigationbar.ServiceKind;

public final class BottomNavigationMenu extends ServiceKind {
    public BottomNavigationMenu(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }
}
