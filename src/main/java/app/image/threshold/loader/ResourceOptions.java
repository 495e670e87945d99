package app.image.threshold.loader;

import android.graphics.Bitmap;

/** Options of the images decoded: their bitmap format. */
public interface ResourceOptions {
    /**
     * This is read once, in the ImageRequests constructor, before the model is loaded.
     */
    Bitmap.Config getConfig();
}
