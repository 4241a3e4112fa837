/*
 * Lays out bottom navigation items in one row. onMeasure computes a width per child into
 * itemWidths, either widening the selected item in shifting mode or splitting the space evenly,
 * then measures each visible child at exactly that width; onLayout places the children side by
 * side using those measured widths. Width limits come from dimension resources read in the
 * constructor.
 */
package navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.telrotec.mobile.R;

import view.tree.ViewTags;

import java.util.ArrayList;
import java.util.WeakHashMap;

import menus.ActionContinuation;

import navigationbar.CalcContinuation2;

public final class BottomNavigationBar extends CalcContinuation2 {
    public final int minItemWidth;
    public final int maxItemWidth;
    public final int minActiveItemWidth;
    public final int maxActiveItemWidth;
    /**
     * One entry per child in child order, 0 for GONE children, so get(i) matches getChildAt(i);
     * cleared at each measure pass.
     */
    public final ArrayList<Integer> itemWidths = new ArrayList<>();
    public boolean itemHorizontalTranslationEnabled;

    public BottomNavigationBar(Context context) {
        super(context);
        // Wrap content (-2) with center gravity (17), so a narrower bar sits centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        setLayoutParams(params);
        Resources res = getResources();
        this.maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.maxActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.minActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 8 is View.GONE: such children take no space.
            if (child.getVisibility() == 8) continue;
            WeakHashMap tags = ViewTags.tags;
            // Direction 1 is right-to-left: children fill from the right edge, e.g. widths 100 and
            // 120 in a 300-wide bar land at 200..300 and 80..200.
            if (getLayoutDirection() == 1) {
                int childRight = width - x;
                child.layout(childRight - child.getMeasuredWidth(), 0, childRight, height);
            } else {
                child.layout(x, 0, child.getMeasuredWidth() + x, height);
            }
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ActionContinuation menu = getMenu();
        int availableWidth = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int visibleMenuItems = 0;
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getVisibility() != 8) visibleMenuItems++;
        }
        this.itemWidths.clear();
        int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY: every child gets the bar's full height.
        int childHeightSpec = android.view.View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        int mode = getLabelVisibilityMode();
        int widthForChildMeasure;
        // Shifting mode: the selected item gets extra width, the rest share what is left.
        if ((mode != -1 ? mode == 0 : visibleMenuItems > 3) && this.itemHorizontalTranslationEnabled) {
            // The selected child is first measured at most maxActiveItemWidth wide
            // (Integer.MIN_VALUE is AT_MOST); its natural width is floored at minActiveItemWidth.
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = this.minActiveItemWidth;
            if (activeChild.getVisibility() != 8) {
                int measureSpec = android.view.View.MeasureSpec.makeMeasureSpec(this.maxActiveItemWidth, Integer.MIN_VALUE);
                activeChild.measure(measureSpec, childHeightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            int visibleItems = visibleMenuItems - (activeChild.getVisibility() != 8 ? 1 : 0);
            int totalInactiveWidth = this.minItemWidth * visibleItems;
            activeItemWidth = Math.min(activeItemWidth, this.maxActiveItemWidth);
            // Leaves minItemWidth for each other item. Example: width 400, three others at 56,
            // active measuring 120 within its limits: min(400 - 168, 120) keeps 120, so remaining
            // is 280.
            activeItemWidth = Math.min(availableWidth - totalInactiveWidth, activeItemWidth);
            int remainingWidth = availableWidth - activeItemWidth;
            // Dividing by 1 when no other item is visible avoids division by zero; in the example
            // 280 / 3 = 93 if maxItemWidth allows, leaving extra 1.
            int inactiveItemWidth = Math.min(remainingWidth / (visibleItems != 0 ? visibleItems : 1), this.maxItemWidth);
            int extra = remainingWidth - visibleItems * inactiveItemWidth;
            for (int i = 0; i < childCount; i++) {
                int itemWidth;
                if (getChildAt(i).getVisibility() != 8) {
                    itemWidth = i == getSelectedItemPosition() ? activeItemWidth : inactiveItemWidth;
                    // Leftover pixels go one each to the earliest visible children, whether or not
                    // active.
                    if (extra > 0) {
                        itemWidth++;
                        extra--;
                    }
                } else itemWidth = 0;
                this.itemWidths.add(itemWidth);
            }
        } else {
            // Even split capped at maxActiveItemWidth: 400 over 3 items gives 133 each, plus the
            // 1-pixel remainder to the first visible child.
            int maxAvailable = visibleMenuItems != 0 ? visibleMenuItems : 1;
            widthForChildMeasure = Math.min(availableWidth / maxAvailable, this.maxActiveItemWidth);
            int remainder = availableWidth - visibleMenuItems * widthForChildMeasure;
            for (int i = 0; i < childCount; i++) {
                int itemWidth;
                if (getChildAt(i).getVisibility() != 8) {
                    itemWidth = widthForChildMeasure;
                    if (remainder > 0) {
                        itemWidth++;
                        remainder--;
                    }
                } else itemWidth = 0;
                this.itemWidths.add(itemWidth);
            }
        }
        widthForChildMeasure = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == 8) continue;
            int widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(this.itemWidths.get(i), 1073741824);
            child.measure(widthSpec, childHeightSpec);
            child.getLayoutParams().width = child.getMeasuredWidth();
            widthForChildMeasure += child.getMeasuredWidth();
        }
        // Reports the sum of child widths, which falls short of the available width when max
        // widths cap the items.
        setMeasuredDimension(widthForChildMeasure, height);
    }
}
