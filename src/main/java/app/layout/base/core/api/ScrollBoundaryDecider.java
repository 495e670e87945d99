package app.layout.base.core.api;

import android.view.View;

/**
 * Tells a pull layout whether its content may be pulled: at its start (to refresh) or at its end
 * (to load more).
 */
public interface ScrollBoundaryDecider {
    /**
     * True allows a refresh pull; checkEnd returning true allows a load-more pull.
     */
    boolean checkStart(View parent);

    boolean checkEnd(View parent);
}
