package app.layout.base.core.util;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Whether the content under the touch is scrolled to its start or its end.
 */
public final class BoundaryUtil {
    private BoundaryUtil() {
    }

    /** True when the view under the touch can't scroll further up. */
    public static boolean checkStart(View parent, PointF touch) {
        return !target(parent, touch).canScrollVertically(-1);
    }

    /** True when enabled and the view under the touch can't scroll further down. */
    public static boolean checkEnd(View parent, PointF touch, boolean enabled) {
        return enabled && !target(parent, touch).canScrollVertically(1);
    }

    private static View target(View parent, PointF touch) {
        if (touch != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // Children are walked from last to first, so the topmost child under the touch wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // touch must be in the parent's coordinates, like the child bounds. Left and top
                // are inclusive and right and bottom exclusive, so a shared edge picks one child.
                // Children that are not VISIBLE are skipped.
                if (child.getVisibility() == View.VISIBLE && touch.x >= child.getLeft() && touch.x < child.getRight()
                        && touch.y >= child.getTop() && touch.y < child.getBottom()) {
                    return child;
                }
            }
        }
        // With no touch, no child hit, or a parent that is not a group, the parent itself is
        // tested.
        return parent;
    }
}
