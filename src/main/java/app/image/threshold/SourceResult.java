package app.image.threshold;

import android.widget.ImageView;

/** A load ready to be put into a view. */
public interface SourceResult {
    /**
     * ImageRequests implements this, and the default factory returns it.
     */
    void into(ImageView view);
}
