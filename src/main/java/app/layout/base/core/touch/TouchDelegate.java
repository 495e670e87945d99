/*
 * Decides whether a scroll may start or end at the parent view's edge. An installed delegate
 * answers both checks when set; otherwise BoundaryUtil decides from the recorded down point.
 */
package app.layout.base.core.touch;

import android.graphics.PointF;
import android.view.View;

import app.layout.base.core.api.ScrollBoundaryDecider;

public class TouchDelegate implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider delegate;
    public boolean enabled = true;
    public PointF downPoint;

    @Override
    public boolean checkStart(View parent) {
        if (this.delegate != null) {
            return this.delegate.checkStart(parent);
        }
        return app.layout.base.core.util.BoundaryUtil.checkStart(parent, this.downPoint);
    }

    @Override
    public boolean checkEnd(View parent) {
        if (this.delegate != null) {
            return this.delegate.checkEnd(parent);
        }
        // Only the end check receives the enabled flag; the start check ignores it.
        return app.layout.base.core.util.BoundaryUtil.checkEnd(parent, this.downPoint, this.enabled);
    }
}
